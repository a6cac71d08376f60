/*
 * Send-code handler. It checks the phone field, then calls getVerifyCode(0) only if isPhoneValid
 * returns true.
 */
package com.oa.eastfirst.activity;

import android.view.View;

class SmsVerifySendClickListener implements View.OnClickListener{

	final SmsVerifyActivity activity;
	SmsVerifySendClickListener(SmsVerifyActivity smsVerifyActivity) {
		activity = smsVerifyActivity;
	}
	@Override
	public void onClick(View v) {
		activity.checkPhone();
		if (activity.isPhoneValid()) {
			activity.getVerifyCode(0);
		}
	}
}
