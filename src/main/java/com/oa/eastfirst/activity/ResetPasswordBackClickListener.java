/*
 * Back button handler that runs the activity's normal back-press behaviour, the same as the system
 * back key.
 */
package com.oa.eastfirst.activity;

import android.view.View;

class ResetPasswordBackClickListener implements View.OnClickListener{

	final ResetPasswordActivity activity;
	ResetPasswordBackClickListener(ResetPasswordActivity resetPasswordActivity) {
		activity = resetPasswordActivity;
	}
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
