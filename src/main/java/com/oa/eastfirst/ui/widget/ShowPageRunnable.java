package com.oa.eastfirst.ui.widget;

/**
 * Shows the view of a loading page's current state, on the UI thread.
 */
class ShowPageRunnable implements Runnable {
    final LoadingPage page;

    ShowPageRunnable(LoadingPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.showPage();
    }
}
