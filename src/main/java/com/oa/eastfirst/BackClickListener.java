package com.oa.eastfirst;

import android.view.View;

/**
 * The title bar's back button: the same as the back key.
 */
class BackClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;

    BackClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
