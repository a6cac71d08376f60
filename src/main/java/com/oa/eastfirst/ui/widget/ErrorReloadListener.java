package com.oa.eastfirst.ui.widget;

import android.view.View;

/**
 * The reload button of a loading page's error view: loads again.
 */
class ErrorReloadListener implements View.OnClickListener {
    final LoadingPage page;

    ErrorReloadListener(LoadingPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.show(page.flag);
    }
}
