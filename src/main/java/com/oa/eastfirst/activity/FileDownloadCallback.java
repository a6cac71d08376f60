/*
 * Second stage of a report download. Once the file is saved, it hides the loading view and then
 * acts on the suffix of the report URL: for text it starts the activity's loading path, and for a
 * PDF it renders the file from page 1.
 */
package com.oa.eastfirst.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;

class FileDownloadCallback extends AjaxCallback<File> {
    private final String url;
    final TxtDownloadCallback parent;

    FileDownloadCallback(TxtDownloadCallback parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void callback(String url, File object, AjaxStatus status) {
        onFileDownloaded(url, object, status);
    }

    public void onFileDownloaded(String url, File object, AjaxStatus status) {
        parent.activity.loadingView.dismiss();
        // 加载txt
        if (this.url.endsWith("txt")) {
            parent.activity.showLoading();
        } else if (this.url.endsWith("pdf")) {
            parent.activity.pdfView.fromFile(object)
                    .defaultPage(1).showMinimap(false).enableSwipe(true).onPageChange(parent.activity).load();
        }
    }
}
