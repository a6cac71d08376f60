/*
 * Puts the text read by TxtFileReadTask into the content view and hides the progress dialog. It
 * does the same for any message, whatever its what value.
 */
package com.oa.eastfirst.activity;

import android.os.Handler;
import android.os.Message;

class TxtLoadHandler extends Handler {
    final ViewTXTActivity activity;

    TxtLoadHandler(ViewTXTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.contentText.setText(activity.fileContent);
        activity.dissmissProgressDialog();
    }
}
