/*
 * Submit handler for SMS verification. With a valid phone and code, it either fetches the account
 * status first or acts on the known status. When the number does not fit purpose, it shows a toast
 * and closes the loading dialog.
 */
package com.oa.eastfirst.activity;

import android.view.View;
import android.widget.Toast;

import com.eastweather.R;
import com.oa.eastfirst.account.AccountCheckRequester;
import com.oa.eastfirst.ui.widget.ToastUtil;

class SmsVerifySubmitClickListener implements View.OnClickListener{

	final SmsVerifyActivity activity;
	SmsVerifySubmitClickListener(SmsVerifyActivity smsVerifyActivity) {
		activity = smsVerifyActivity;
	}
	@Override
	public void onClick(View v) {
		activity.resetErrors();
		// checkPhone runs before isPhoneValid is read, so the validity reflects the current input.
		activity.checkPhone();
		if (activity.isPhoneValid() && activity.isCodeValid()) {
			// Without a known account status it calls getVerifyCode(1) and returns, so nothing
			// below runs until hasAccountStatus is true.
			if(!activity.hasAccountStatus()){
				activity.getVerifyCode(1);
				return;
			}
			// purpose 0 rejects a registered number, and purpose 1 rejects an unregistered one.
			// Every other case calls onAccountExist, telling whether the number is registered.
			if(activity.accountStatus == AccountCheckRequester.AccountStatus.REGISTERED){
				if(activity.purpose == 0){
					ToastUtil.show(activity, activity.getString(R.string.phonenum_has), 
							Toast.LENGTH_SHORT);
					activity.loadingDialog.dismiss();
					return;
				}
				activity.onAccountExist(true);
			}else{
				if(activity.purpose == 1){
					ToastUtil.show(activity, activity.getString(R.string.account_has), 
							Toast.LENGTH_SHORT);
					activity.loadingDialog.dismiss();
					return;
				}
				activity.onAccountExist(false);
			}
		}
	}
}
