package com.oa.eastfirst.domain;

/**
 * The result of a profile update: the server's stat and msg.
 */
public class UpdateInfo {
    private String stat;
    private String msg;

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
