/*
 * Switches cameras: each click flips frontCamera and passes the new value to the preview.
 */
package com.oa.eastfirst.activity;

import android.view.View;

class TakePhotoSwitchCameraClickListener implements View.OnClickListener {
	final TakePhotoOrChooseImgToShare activity;
	TakePhotoSwitchCameraClickListener(TakePhotoOrChooseImgToShare takePhotoOrChooseImgToShare) {
		activity = takePhotoOrChooseImgToShare;
	}	
	@Override
	public void onClick(View v) {
		activity.frontCamera = !activity.frontCamera;
		activity.cameraPreview.setCameraPosition(activity.frontCamera);
	}

}
