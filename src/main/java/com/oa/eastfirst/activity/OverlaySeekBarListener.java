/*
 * Lets the user scrub the overlay animation: dragging the seek bar jumps to the chosen frame and
 * resumes playback.
 */
package com.oa.eastfirst.activity;

import android.widget.SeekBar;

class OverlaySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final GroundOverlayActivity activity;

    OverlaySeekBarListener(GroundOverlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by the handler's own setProgress calls arrives with fromUser false and is
        // ignored, as is any drag before the frames are loaded. The pending tick is removed so the
        // old timer cannot overwrite the jump.
        if (fromUser && activity.isLoaded) {
            activity.handler.removeMessages(1);
            activity.currentIndex = progress;
            activity.showFrame();
            activity.play();
        }
    }
}
