package com.oa.eastfirst.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A small spinning dialog shown while a screen loads.
 */
public class SpinnerDialog extends Dialog {
    public SpinnerDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }

    public void showLoading() {
        show();
    }

    /** Shows the dialog as the screen starts loading. */
    public void init() {
        showLoading();
    }
}
