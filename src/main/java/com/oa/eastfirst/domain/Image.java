package com.oa.eastfirst.domain;

/**
 * One picture of a news item's picture set.
 */
public class Image {
    private String src;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
