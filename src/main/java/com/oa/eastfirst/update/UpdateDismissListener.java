/*
 * Dismiss callback set by showUpdateDialog: each time that dialog closes it shows the
 * can-use-after-update toast, and it leaves BaseApplication.isShow untouched.
 */
package com.oa.eastfirst.update;

import android.content.DialogInterface;

import com.eastweather.R;
import com.oa.eastfirst.common.DisplayUtils;

class UpdateDismissListener implements DialogInterface.OnDismissListener {
    final UpdateChecker owner;

    UpdateDismissListener(UpdateChecker checker){
        this.owner = checker;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        DisplayUtils.showToast(owner.activity.getString(R.string.canuse_after_update));
    }
}
