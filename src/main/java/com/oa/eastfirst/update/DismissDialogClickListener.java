/*
 * Click handler for the wait button of the dialog built by UpdateChecker.showForceUpdateDialog: it
 * dismisses the dialog it was given and clears BaseApplication.isShow. Both branches of the mode
 * test do the same, so the mode does not change the outcome.
 */
package com.oa.eastfirst.update;

import android.app.AlertDialog;
import android.view.View;

import com.oa.eastfirst.application.BaseApplication;

class DismissDialogClickListener implements View.OnClickListener {
    final UpdateChecker owner;
    private final int mode;
    private final AlertDialog dialog;

    DismissDialogClickListener(UpdateChecker updateChecker, int mode,
                               AlertDialog dialog) {
        this.owner = updateChecker;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            // With a null dialog reference nothing happens, and the flag stays as it was.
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
