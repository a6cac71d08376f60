/*
 * Forwards every touch on the view to the activity's gesture detector and returns its result,
 * which tells whether the event was consumed.
 */
package com.oa.eastfirst.activity;

import android.view.MotionEvent;
import android.view.View;

class TakePhotoTouchListener implements View.OnTouchListener {
	final TakePhotoOrChooseImgToShare activity;
	TakePhotoTouchListener(TakePhotoOrChooseImgToShare takePhotoOrChooseImgToShare) {
		activity = takePhotoOrChooseImgToShare;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}
