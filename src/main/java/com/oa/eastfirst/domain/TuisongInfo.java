package com.oa.eastfirst.domain;

/**
 * A push message: its title and the URL of the article it opens.
 */
public class TuisongInfo {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
