package com.oa.eastfirst.entity;

/**
 * One frame of a radar or satellite loop: its image address and time.
 */
public class JiangyuPicBO {
    private String img;
    private String time;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
