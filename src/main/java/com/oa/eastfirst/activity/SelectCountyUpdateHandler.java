/*
 * Toasts the weather update result for a county picked from the list. 16 reports failure and 17
 * success, and other codes do nothing.
 */
package com.oa.eastfirst.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eastweather.R;

class SelectCountyUpdateHandler extends Handler {

	final SelectCountyItemClickListener listener;
	SelectCountyUpdateHandler(SelectCountyItemClickListener selectCountyItemClickListener) {
		listener = selectCountyItemClickListener;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 16:
			// The application context supplies both the toast and the string, because the activity
			// is finished right after the update starts.
			Toast.makeText(listener.activity.getApplicationContext(), listener.activity.getApplicationContext().getString(R.string.weather_update_fail_message), Toast.LENGTH_SHORT).show();
			break;
		case 17:
			Toast.makeText(listener.activity.getApplicationContext(), listener.activity.getApplicationContext().getString(R.string.weather_update_success_message), Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
