package com.oa.eastfirst.entity;

/** Where a view's centre is in its layout. */
public class PositionAndWidthBO {
    private final float x;
    private final float y;

    public PositionAndWidthBO(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
