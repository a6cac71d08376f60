/*
 * Back button handler that runs the activity's standard back-press behaviour.
 */
package com.oa.eastfirst.activity;

import android.view.View;

class SmsVerifyBackClickListener implements View.OnClickListener{

	final SmsVerifyActivity activity;
	SmsVerifyBackClickListener(SmsVerifyActivity smsVerifyActivity) {
		activity = smsVerifyActivity;
	}
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
