/*
 * Tap-to-focus for the camera screen. A single tap centres the activity's focus icon on the touch
 * point, shows it, and asks the preview to autofocus with a CameraAutoFocusListener built around
 * this listener.
 */
package com.oa.eastfirst.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tap to focus: shows the focus icon where the preview is tapped and focuses the camera.
 */
class CameraFocusGestureListener extends GestureDetector.SimpleOnGestureListener {
    final TakePhotoOrChooseImgToShare activity;

    CameraFocusGestureListener(TakePhotoOrChooseImgToShare activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming the down event lets the detector go on and report the tap.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        View focus = activity.focusView;
        // Centring example: a tap at x 300 with an 80-wide icon puts its left edge at 260. The
        // half width is an int division.
        focus.setX(e.getX() - focus.getWidth() / 2);
        focus.setY(e.getY() - focus.getHeight() / 2);
        focus.setVisibility(View.VISIBLE);
        activity.cameraPreview.autoFocus(new CameraAutoFocusListener(this));
        return true;
    }
}
