package com.oa.eastfirst.entity;

/** A legend entry: a colour and the text beside it. */
public class GridViewBoLeftText {
    private final int color;
    private final String text;

    public GridViewBoLeftText(int color, String text) {
        this.color = color;
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public String getText() {
        return text;
    }
}
