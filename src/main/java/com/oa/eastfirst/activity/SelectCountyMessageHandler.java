/*
 * Shows a short toast for weather update results. Message 16 shows the failure text and 17 the
 * success text, and other codes are ignored.
 */
package com.oa.eastfirst.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eastweather.R;

class SelectCountyMessageHandler extends Handler {

	final SelectCounty activity;
	SelectCountyMessageHandler(SelectCounty selectCounty) {
		super();
		activity = selectCounty;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 16:
			Toast.makeText(activity, activity.getString(R.string.weather_update_fail_message), Toast.LENGTH_SHORT).show();
			break;
		case 17:
			Toast.makeText(activity, activity.getString(R.string.weather_update_success_message), Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
