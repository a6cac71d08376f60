/*
 * Runnable that only calls the activity's loadContent, so that step can be posted to run later.
 */
package com.oa.eastfirst.activity;

class TxtShowRunnable implements Runnable {
    final ViewTXTActivity activity;

    TxtShowRunnable(ViewTXTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadContent();
    }
}
