package com.oa.eastfirst.entity;

/**
 * One points exchange: who exchanged which goods, as the points centre's ticker shows it.
 */
public class ExchangeInfo {
    private String username;
    private String goodsname;

    public String getUserName() {
        return username;
    }

    public String getGoodsName() {
        return goodsname;
    }
}
