package com.oa.eastfirst.entity;

/**
 * One weather report: its title, the address of its txt or pdf file and its time.
 */
public class PDFEntity {
    private String title;
    private String file_url;
    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
