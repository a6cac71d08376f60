package com.oa.eastfirst.entity;

/** A legend entry: an icon and the text under it. */
public class GridViewTopIconBottomTextBO {
    private final int resId;
    private final String text;

    public GridViewTopIconBottomTextBO(int resId, String text) {
        this.resId = resId;
        this.text = text;
    }

    public int getResId() {
        return resId;
    }

    public String getText() {
        return text;
    }
}
