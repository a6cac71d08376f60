package com.oa.eastfirst.domain;

/**
 * A page or channel title: the name a tab shows, and for a news channel its type and the URL of its
 * list.
 */
public class TitleInfo {
    private String type;
    private String name;
    private String url;

    public TitleInfo() {
    }

    public TitleInfo(String type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }
}
