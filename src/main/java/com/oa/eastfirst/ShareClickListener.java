/*
 * Passes a tap on the share button to the article activity's showShare.
 */
package com.oa.eastfirst;

import android.view.View;

/**
 * The title bar's share button.
 */
class ShareClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;

    ShareClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showShare();
    }
}
