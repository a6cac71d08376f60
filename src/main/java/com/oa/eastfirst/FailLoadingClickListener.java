/*
 * Calls refreshNews on the article screen it was built with, each time the view is clicked.
 */
package com.oa.eastfirst;

import android.view.View;

/**
 * The failed-load view: loads the article again.
 */
class FailLoadingClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;

    FailLoadingClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshNews();
    }
}
