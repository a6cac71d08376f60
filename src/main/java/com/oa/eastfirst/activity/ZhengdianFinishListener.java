/*
 * Finishes the activity when the attached view is clicked.
 */
package com.oa.eastfirst.activity;

import android.view.View;

class ZhengdianFinishListener implements View.OnClickListener {
    final ZhengdianshikuangActivity activity;

    ZhengdianFinishListener(ZhengdianshikuangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
