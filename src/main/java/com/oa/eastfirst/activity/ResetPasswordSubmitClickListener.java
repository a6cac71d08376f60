/*
 * Submit handler that first clears earlier error marks, then submits only when isInputValid
 * returns true.
 */
package com.oa.eastfirst.activity;

import android.view.View;

class ResetPasswordSubmitClickListener implements View.OnClickListener{
	final ResetPasswordActivity activity;
	ResetPasswordSubmitClickListener(ResetPasswordActivity resetPasswordActivity) {
		activity = resetPasswordActivity;
	}
	@Override
	public void onClick(View v) {
		activity.resetErrors();
		if (activity.isInputValid()) {
			activity.submit();
		}
	}
}
