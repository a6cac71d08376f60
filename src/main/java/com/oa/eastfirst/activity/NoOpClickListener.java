/*
 * Click listener whose handler does nothing; it stores the activity reference but never reads it.
 */
package com.oa.eastfirst.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final UserCenterActivity activity;

    NoOpClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
