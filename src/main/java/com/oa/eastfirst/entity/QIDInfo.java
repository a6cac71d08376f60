package com.oa.eastfirst.entity;

import java.util.List;

/**
 * One channel of an update by channel: all its versions (allversion_update 1) or the listed ones.
 */
public class QIDInfo {
    private String qID;
    private int allversion_update;
    private List<Integer> version_list;

    public String getqID() {
        return qID;
    }

    public int getAllversion_update() {
        return allversion_update;
    }

    public List<Integer> getVersion_list() {
        return version_list;
    }
}
