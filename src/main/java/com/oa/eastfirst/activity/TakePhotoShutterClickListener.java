/*
 * Shutter handler that sets photoTaken before asking the preview for a picture, so further presses
 * do nothing until the flag is cleared.
 */
package com.oa.eastfirst.activity;

import android.view.View;

class TakePhotoShutterClickListener implements View.OnClickListener {
	final TakePhotoOrChooseImgToShare activity;
	TakePhotoShutterClickListener(TakePhotoOrChooseImgToShare takePhotoOrChooseImgToShare) {
		activity = takePhotoOrChooseImgToShare;
	}
	@Override
	public void onClick(View v) {
		// One capture until the photo is retaken.
		if (!activity.photoTaken) {
			activity.photoTaken = true;
			activity.cameraPreview.takePicture();
		}
	}

}
