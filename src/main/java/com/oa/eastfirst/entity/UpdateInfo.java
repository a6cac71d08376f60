package com.oa.eastfirst.entity;

import java.util.List;

/**
 * The update by channel: to every channel (allQID_Update 1) or to the listed ones.
 */
public class UpdateInfo {
    private int allQID_Update;
    private List<QIDInfo> qID_list;

    public int getAllQID_Update() {
        return allQID_Update;
    }

    public List<QIDInfo> getqID_list() {
        return qID_list;
    }
}
