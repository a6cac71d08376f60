/*
 * A serializable item of the headline pages. Only plain get/set pairs, with no checks or
 * conversion. Any field that is never set stays null.
 */
package com.oa.eastfirst.entity;

import java.io.Serializable;

/**
 * An item of the headline pages: a video (title, picture, video URL) or a street-photo set (title,
 * four pictures).
 */
public class QixiangInfo implements Serializable {
    /**
     * The same class serves both kinds: img and url belong to a video, and img1 to img4 to a photo
     * set, so the fields of the other kind stay null.
     */
    private String title;
    private String img;
    private String url;
    private String img1;
    private String img2;
    private String img3;
    private String img4;

    /**
     * Because the class is Serializable, an item can be passed whole in a Bundle or Intent extra.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public String getImg4() {
        return img4;
    }

    public void setImg4(String img4) {
        this.img4 = img4;
    }
}
