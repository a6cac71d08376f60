/*
 * Runnable that ends the fragment's pull-to-refresh animation, and does nothing when no refresh is
 * showing.
 */
package com.oa.eastfirst.fragemnt;

class CancelRefreshRunnable implements Runnable {
    final WeatherDetailFragment fragment;
    
    CancelRefreshRunnable(WeatherDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if(this.fragment.refreshView.isRefreshing()) {
            this.fragment.refreshView.onRefreshComplete();
        }

    }
}
