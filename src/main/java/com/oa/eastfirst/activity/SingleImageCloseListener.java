/*
 * Close handler that finishes the single-image screen when its view is clicked.
 */
package com.oa.eastfirst.activity;

import android.view.View;

class SingleImageCloseListener implements View.OnClickListener {
	final SingleImageActivity activity;
	SingleImageCloseListener(SingleImageActivity singleImageActivity) {
		activity = singleImageActivity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
