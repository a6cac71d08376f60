/*
 * Dismiss callback attached by UpdateChecker.showForceUpdateDialog: whatever the mode, a non-null
 * dialog is dismissed and BaseApplication.isShow is reset to false, so the flag is cleared
 * whenever that dialog closes.
 */
package com.oa.eastfirst.update;

import android.content.DialogInterface;

import com.oa.eastfirst.application.BaseApplication;

class DismissDialogListener implements DialogInterface.OnDismissListener {
    final UpdateChecker owner;
    private final int dismissMode;

    DismissDialogListener(UpdateChecker updateChecker, int mode) {
        owner = updateChecker;
        dismissMode = mode;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissMode == 0) {
            if (dialog != null) {
                dialog.dismiss();
                BaseApplication.isShow = false;
            }
        } else {
            if (dialog != null) {
                dialog.dismiss();
                BaseApplication.isShow = false;
            }
        }
    }
}
