package com.oa.eastfirst.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The dialog a screen shows while it waits for the server.
 */
public class LoadingDialog extends Dialog {
    private LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    /** The words shown while waiting. */
    public void setLoadingText(String text) {
        setTitle(text);
    }
}
