/*
 * Runs each timer tick (message 1) on the handler's thread and requests the weather again for the
 * stored location code.
 */
package com.oa.eastfirst.logic;

import android.os.Handler;
import android.os.Message;

import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.PreferenceUtils;

class WidgetRefreshHandler extends Handler {
	final WidgetService service;

	WidgetRefreshHandler(WidgetService service) {
		this.service = service;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The preference is read on every tick, so turning it off stops refreshes without
			// stopping the timer.
			boolean show_motification_weather = PreferenceUtils.getBoolean(DisplayUtils.getContext(), "motification_weather", true);
			if (show_motification_weather) {
				final String code = PreferenceUtils.getString(service, "location_code", "");
				service.requestWeather(code);
			}
			break;
		default:
			break;

		}
	}
}
