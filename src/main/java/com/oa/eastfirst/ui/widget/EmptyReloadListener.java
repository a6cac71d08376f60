package com.oa.eastfirst.ui.widget;

import android.view.View;

/**
 * The reload button of a loading page's empty view: loads again.
 */
class EmptyReloadListener implements View.OnClickListener {
    final LoadingPage page;

    EmptyReloadListener(LoadingPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.show(page.flag);
    }
}
