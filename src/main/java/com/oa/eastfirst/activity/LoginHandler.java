/*
 * Shows the outcome of an authorization attempt on the main thread. A what of 2 means cancelled, 3
 * means failed and 4 means completed, and each shows a short toast.
 */
package com.oa.eastfirst.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eastweather.R;

class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // The progress dialog is dismissed only for cancel and error, and only if it exists.
            // On completion this handler leaves the dialog alone and passes the message on to
            // handleAuthComplete.
            case 2:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                Toast.makeText(activity, R.string.auth_cancel,
                        Toast.LENGTH_SHORT).show();
                break;
            case 3:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                Toast.makeText(activity, R.string.auth_error,
                        Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(activity, R.string.auth_complete,
                        Toast.LENGTH_SHORT).show();
                activity.handleAuthComplete(msg);
                break;
        }
    }
}
