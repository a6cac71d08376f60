/*
 * Receives the captured photo. A non-null bitmap is stored, the result view replaces the capture
 * view, and a watermarked bitmap is built from it. A null capture leaves the screen unchanged.
 */
package com.oa.eastfirst.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.oa.eastfirst.view.CameraPreview;

class TakePhotoCaptureCallback implements CameraPreview.CameraPreviewCallback {
	final TakePhotoOrChooseImgToShare activity;
	TakePhotoCaptureCallback(TakePhotoOrChooseImgToShare takePhotoOrChooseImgToShare) {
		activity = takePhotoOrChooseImgToShare;
	}
	@Override
	public void onCapture(Bitmap capturedBitmap) {
		if (capturedBitmap != null) {
			activity.capturedBitmap = capturedBitmap;
			activity.resultView.setVisibility(View.VISIBLE);
			activity.captureView.setVisibility(View.GONE);
			activity.watermarkedBitmap = activity.watermarkBitmap(capturedBitmap);			
		}
	}

}
