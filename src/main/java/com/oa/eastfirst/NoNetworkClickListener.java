package com.oa.eastfirst;

import android.view.View;

/**
 * The no-network view: loads the article again, or shows the banner while there is still no network.
 */
class NoNetworkClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;

    NoNetworkClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshNews();
    }
}
