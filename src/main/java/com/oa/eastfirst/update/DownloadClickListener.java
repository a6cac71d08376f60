/*
 * Handles the update button of the plain update dialog: with no network it only shows a
 * no-internet toast; otherwise it hands control to UpdateChecker.startDownloadOrInstall, which
 * chooses between installing a stored apk and downloading.
 */
package com.oa.eastfirst.update;

import android.view.View;

import com.eastweather.R;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.NetworkUtils;

class DownloadClickListener implements View.OnClickListener {
    final UpdateChecker owner;

    DownloadClickListener(UpdateChecker checker){
        this.owner = checker;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(owner.activity)) {
            DisplayUtils.showToast(owner.activity.getString(R.string.no_internet));
        } else {
            owner.startDownloadOrInstall();
        }

    }
}
