/*
 * Runnable that adds one ImageView to the fragment's guideLayout when run, so the add can be
 * posted and done later.
 */
package com.oa.eastfirst.fragemnt;

import android.widget.ImageView;

class AddImageRunnable implements Runnable {
    final WeatherDetailFragment fragment;
    private final ImageView imageView;
    
    AddImageRunnable(WeatherDetailFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    public void run() {
        this.fragment.guideLayout.addView(this.imageView);
    }
}
