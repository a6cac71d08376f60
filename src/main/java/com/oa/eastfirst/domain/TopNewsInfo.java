/*
 * Plain holder of one news item; being Serializable with no transient fields, the whole item can
 * be written with Java serialization.
 */
package com.oa.eastfirst.domain;

import java.io.Serializable;

/**
 * A news item of a channel list, and the article kept as a favourite.
 */
public class TopNewsInfo implements Serializable {
    private String topic;
    private String url;
    /**
     * FavoriteDao stores only this date and the url of an item, with the title passed to it
     * separately.
     */
    private String date;
    private int ispicnews;
    private int miniimg_size;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The picture flag and thumbnail size have setters only.
     */
    public void setIspicnews(int ispicnews) {
        this.ispicnews = ispicnews;
    }

    public void setMiniimg_size(int miniimg_size) {
        this.miniimg_size = miniimg_size;
    }
}
