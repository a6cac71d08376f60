/*
 * Back button handler that passes the tap to the activity's onBackPressed, so it behaves like the
 * system back key.
 */
package com.oa.eastfirst.activity;

import android.view.View;

class UserCenterBackListener implements View.OnClickListener {
    final UserCenterActivity activity;

    UserCenterBackListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
