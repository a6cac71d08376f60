/*
 * First stage of opening a report. It reads the array returned by the server, takes the title and
 * file URL of the first entry, picks a storage folder and file name from the URL suffix, and
 * downloads the file there. FileDownloadCallback then handles the saved file, relying on the
 * activity fields and views set here. Start and finish events are ignored, and errors only hide
 * the loading view.
 */
package com.oa.eastfirst.activity;

import android.os.Environment;
import android.view.View;

import com.androidquery.AQuery;
import com.oa.eastfirst.common.AjaxRequestUtils.ErrorType;
import com.oa.eastfirst.common.AjaxRequestUtils.ResponseCallback;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TxtDownloadCallback implements ResponseCallback<JSONArray> {
    final ViewTXTActivity activity;

    TxtDownloadCallback(ViewTXTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onFinish(String url) {
    }

    @Override
    public void onSuccess(JSONArray result, String url) {
        try {
            JSONObject firstObj = result.getJSONObject(0);
            // Wrapping the title in a File and keeping getName() drops any directory part, so a
            // title a/b becomes b before the extension is added.
            String title = new File(firstObj.getString("title")).getName();
            String fileUrl = firstObj.getString("file_url");
            activity.loadingView.dismiss();
            if (fileUrl.endsWith("txt")) {
                activity.fileDir = Environment.getExternalStorageDirectory().getPath()
                        + "/com.eastweather/txt";
                activity.fileName = title + ".txt";
            } else if (fileUrl.endsWith("pdf")) {
                activity.fileDir = Environment.getExternalStorageDirectory().getPath()
                        + "/com.eastweather/pdf";
                activity.fileName = title + ".pdf";
                // For a PDF, the text scroll area is hidden and the PDF view is shown before the
                // download begins.
                activity.pdfView.setVisibility(View.VISIBLE);
                activity.scrollView.setVisibility(View.GONE);
            } else {
                // Only txt and pdf reports can be shown.
                return;
            }
            final File dir = new File(activity.fileDir);
            if (!dir.exists()) {
                // mkdirs also creates any missing parent folders.
                dir.mkdirs();
            }
            new AQuery(activity).download(fileUrl,
                    new File(dir, activity.fileName), new FileDownloadCallback(this, fileUrl));
        } catch (final JSONException e) {
            e.printStackTrace();
            activity.loadingView.dismiss();
        }
    }

    @Override
    public void onError(ErrorType errorType, String errorMsg, String url) {
        activity.loadingView.dismiss();
    }
}
