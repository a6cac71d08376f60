package com.oa.eastfirst.ui.widget;

/**
 * Takes the result of a loading page's load as its state and shows it, on the UI thread.
 */
class LoadResultRunnable implements Runnable {
    final LoadingPage.LoadTask task;
    final LoadingPage.PageState result;

    LoadResultRunnable(LoadingPage.LoadTask task, LoadingPage.PageState result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        LoadingPage page = task.owner();
        page.state = result.getCode();
        page.showPage();
    }
}
