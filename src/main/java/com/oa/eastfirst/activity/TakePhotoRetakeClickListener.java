package com.oa.eastfirst.activity;

import android.view.View;

class TakePhotoRetakeClickListener implements View.OnClickListener {
	final TakePhotoOrChooseImgToShare activity;
	TakePhotoRetakeClickListener(TakePhotoOrChooseImgToShare takePhotoOrChooseImgToShare) {
		activity = takePhotoOrChooseImgToShare;
	}
	@Override
	public void onClick(View v) {
		// Restarts the preview and marks that no photo is taken.
		activity.cameraPreview.restartPreview();
	     activity.photoTaken = false;
	}

}
