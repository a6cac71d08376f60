package com.oa.eastfirst.account.callback;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.eastweather.R;
import com.oa.eastfirst.ui.widget.ToastUtil;
import com.oa.eastfirst.user.request.callback.ResponseCallback;

/**
 * A screen's callback. Errors below 0 (no answer, unreadable answer) it handles itself: it closes the
 * dialog and says so. Server stats it leaves to the subclass; a server message with no subclass
 * handling is shown as it is.
 */
public class BaseCallback implements ResponseCallback {
    protected final Context context;
    protected final Dialog dialog;

    public BaseCallback(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public boolean onSuccess() {
        return false;
    }

    @Override
    public boolean onFailure(int error) {
        if (error >= 0) {
            return false;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        ToastUtil.show(context, context.getString(R.string.internet_not_good), Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public boolean onFailure(int error, String msg) {
        if (onFailure(error)) {
            return true;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        ToastUtil.show(context, msg, Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public boolean onResult(Object result) {
        return false;
    }
}
