/*
 * Reacts to the update dialog being cancelled: in mode 0 it dismisses the dialog, clears
 * BaseApplication.isShow and shows the apk-downloading toast; in any other mode it only dismisses
 * the dialog.
 */
package com.oa.eastfirst.update;

import android.content.DialogInterface;

import com.eastweather.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.common.DisplayUtils;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final UpdateChecker owner;
    private final int cancelMode;

    CancelDialogListener(UpdateChecker updateChecker, int mode) {
        owner = updateChecker;
        cancelMode = mode;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (cancelMode == 0) {
            if (dialog != null) {
                dialog.dismiss();
                BaseApplication.isShow = false;
                // The toast text is loaded through the owning checker's activity, so
                // owner.activity must still be set when the cancel arrives.
                DisplayUtils.showToast(owner.activity.getString(R.string.apk_downloading));
            }
        } else {
            dialog.dismiss();
        }
    }
}
