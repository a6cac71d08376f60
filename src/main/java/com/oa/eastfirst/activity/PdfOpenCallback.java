/*
 * Completes a PDF download started from the report activity. It hides the spinner, clears the
 * downloading flag and opens the saved file in ViewPDFActivity, passing the file's absolute path
 * as an intent extra.
 */
package com.oa.eastfirst.activity;

import android.content.Intent;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.oa.eastfirst.ui.widget.SpinnerDialog;

import java.io.File;

class PdfOpenCallback extends AjaxCallback<File> {
    final JuecebaogaoActivity activity;
    private final SpinnerDialog progressDialog;

    PdfOpenCallback(JuecebaogaoActivity activity, SpinnerDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void callback(String url, File object, AjaxStatus status) {
        onPdfDownloaded(url, object, status);
    }

    public void onPdfDownloaded(String url, File pdfObject, AjaxStatus status) {
        progressDialog.dismiss();
        // Both steps run before the null check, so a failed download still removes the spinner and
        // lets a new download start.
        activity.downloading = false;
        // A failed download gives no file and opens nothing.
        if (pdfObject == null) {
            return;
        }
        Intent intent = new Intent(activity,
                ViewPDFActivity.class);
        intent.putExtra("net.sf.andpdf.extra.PDFFILENAME", pdfObject.getAbsolutePath());
        activity.startActivity(intent);
    }
}
