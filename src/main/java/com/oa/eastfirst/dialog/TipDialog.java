package com.oa.eastfirst.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The article page's tip before sharing: log in, or share.
 */
public class TipDialog extends Dialog {

    public interface OnTipClickListener {
        void onLogin();

        void onShare();
    }

    private OnTipClickListener listener;

    public TipDialog(Context context) {
        super(context);
    }

    public void setListener(OnTipClickListener listener) {
        this.listener = listener;
    }
}
