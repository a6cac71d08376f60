/*
 * Hides the activity's focus indicator when an autofocus pass ends. It does this whether or not
 * the camera reports success, and reaches the view through the gesture listener.
 */
package com.oa.eastfirst.activity;

import android.hardware.Camera;
import android.view.View;

class CameraAutoFocusListener implements Camera.AutoFocusCallback {
	final CameraFocusGestureListener gestureListener;
	CameraAutoFocusListener(CameraFocusGestureListener cameraFocusGestureListener) {
		gestureListener = cameraFocusGestureListener;
	}
	@Override
	public void onAutoFocus(boolean success, Camera camera) {		
        gestureListener.activity.focusView.setVisibility(View.GONE);//移除对焦图标
	}	
}
