package com.oa.eastfirst.entity;

import java.util.List;

/**
 * The rain-picture list: the area's coordinates and the pictures, newest first.
 */
public class JiangyuReturnJSON {
    private String zuobiao;
    private List<JiangyuPicBO> info;

    public String getZuobiao() {
        return zuobiao;
    }

    public List<JiangyuPicBO> getInfo() {
        return info;
    }
}
