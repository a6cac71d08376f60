package com.oa.eastfirst.entity;

/**
 * One rain picture.
 */
public class JiangyuPicBO {
    private String img;

    public String getImg() {
        return img;
    }
}
