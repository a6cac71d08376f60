package com.oa.eastfirst.activity;

import android.hardware.Camera;
import android.view.View;

/**
 * Hides the focus icon when autofocus ends, whether or not it succeeded.
 */
class CameraAutoFocusListener implements Camera.AutoFocusCallback {
	final CameraFocusHost host;
	CameraAutoFocusListener(CameraFocusHost cameraFocusActivity) {
		host = cameraFocusActivity;
	}
	@Override
	public void onAutoFocus(boolean success, Camera camera) {		
        host.activity.focusView.setVisibility(View.GONE);//移除对焦图标
	}	
}
