/*
 * Runnable that shows the fragment's pull-to-refresh spinner, so starting a refresh can be posted
 * to run later.
 */
package com.oa.eastfirst.fragemnt;

class StartRefreshRunnable implements Runnable {
    final WeatherDetailFragment fragment;
    
    StartRefreshRunnable(WeatherDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.refreshView.setRefreshing(true);
    }
}
