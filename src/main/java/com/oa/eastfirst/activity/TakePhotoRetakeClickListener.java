package com.oa.eastfirst.activity;

import android.view.View;

class TakePhotoRetakeClickListener implements View.OnClickListener {
	final TakePhotoOrChooseImgToShare activity;
	TakePhotoRetakeClickListener(TakePhotoOrChooseImgToShare takePhotoOrChooseImgToShare) {
		activity = takePhotoOrChooseImgToShare;
	}
	@Override
	public void onClick(View v) {
		// Restarts the preview, brings back the shutter and marks that no photo is taken.
		activity.cameraPreview.restartPreview();
		activity.resultView.setVisibility(View.GONE);
		activity.captureView.setVisibility(View.VISIBLE);
	     activity.photoTaken = false;
	}

}
