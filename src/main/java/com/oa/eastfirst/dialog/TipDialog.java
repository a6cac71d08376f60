/*
 * Shows a titleless dialog with a log-in button and a share button, and reports which one was
 * tapped to the listener set by the caller.
 */
package com.oa.eastfirst.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.eastweather.R;

/**
 * The article page's tip before sharing: log in, or share.
 */
public class TipDialog extends Dialog implements View.OnClickListener {

    public interface OnTipClickListener {
        void onLogin();

        void onShare();
    }

    /**
     * Must be set before the first tap, since onClick calls it directly.
     */
    private OnTipClickListener listener;

    public TipDialog(Context context) {
        super(context);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tip_dialog);
        findViewById(R.id.tip_login).setOnClickListener(this);
        findViewById(R.id.tip_share).setOnClickListener(this);
    }

    public void setListener(OnTipClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, then calls back; any view other than the log-in button is handled as
        // share.
        dismiss();
        if (v.getId() == R.id.tip_login) {
            listener.onLogin();
        } else {
            listener.onShare();
        }
    }
}
