/*
 * Play/pause control for the overlay animation. Each click flips isPaused and calls pause or play
 * to match, and clicks are ignored until loading has finished.
 */
package com.oa.eastfirst.activity;

import android.view.View;

class OverlayToggleClickListener implements View.OnClickListener {
    final GroundOverlayActivity activity;

    OverlayToggleClickListener(GroundOverlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isLoaded) {
            activity.isPaused = !activity.isPaused;
            if (activity.isPaused) {
                activity.pause();
            } else {
                activity.play();
            }
        }
    }
}
