/*
 * Handles the button of the force-update dialog. Without a network it only shows a toast.
 * Otherwise it has the owning UpdateChecker start the download or install, then dismisses the
 * dialog and clears BaseApplication.isShow.
 */
package com.oa.eastfirst.update;

import android.app.AlertDialog;
import android.view.View;

import com.eastweather.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.NetworkUtils;

class ForceUpdateClickListener implements View.OnClickListener {
    final UpdateChecker owner;
    private final int mode;
    private final AlertDialog dialog;

    ForceUpdateClickListener(UpdateChecker updateChecker, int mode,
                             AlertDialog dialog) {
        this.owner = updateChecker;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(owner.activity)) {
            DisplayUtils.showToast(owner.activity.getString(R.string.no_internet));
        } else {
            owner.startDownloadOrInstall();
            // Mode 0 first shows the background-loading toast. Both branches then show the
            // downloading toast, but only when a dialog was given.
            if (mode == 0) {
                DisplayUtils.showToast(owner.activity.getString(R.string.background_loading));
                // With a null dialog only the download starts, plus the mode-0 toast.
                if (dialog != null) {
                    dialog.dismiss();
                    BaseApplication.isShow = false;
                    DisplayUtils.showToast(owner.activity.getString(R.string.apk_downloading));
                }
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                    BaseApplication.isShow = false;
                    DisplayUtils.showToast(owner.activity.getString(R.string.apk_downloading));
                }
            }
        }
    }

}
