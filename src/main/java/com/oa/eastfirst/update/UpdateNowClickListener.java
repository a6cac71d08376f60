/*
 * Click handler for the wait button of showUpdateDialog: it only shows the update-now toast and
 * leaves the dialog open.
 */
package com.oa.eastfirst.update;

import android.view.View;

import com.eastweather.R;
import com.oa.eastfirst.common.DisplayUtils;

class UpdateNowClickListener implements View.OnClickListener {
    final UpdateChecker owner;

    UpdateNowClickListener(UpdateChecker checker){
        this.owner = checker;
    }
    @Override
    public void onClick(View v) {
        DisplayUtils.showToast(owner.activity.getString(R.string.update_now));
    }
}
