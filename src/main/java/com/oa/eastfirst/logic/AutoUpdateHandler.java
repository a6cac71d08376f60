/*
 * Handles timer message 1: when AutoUpdateManager says an update is due, it records the update and
 * then asks the bound activity, if any, to refresh the weather. Other codes are ignored.
 */
package com.oa.eastfirst.logic;

import android.os.Handler;
import android.os.Message;

class AutoUpdateHandler extends Handler {
	final ApplicationService service;

	AutoUpdateHandler(ApplicationService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (1 == msg.what) {
			AutoUpdateManager autoManager = AutoUpdateManager.getInstance();
			if (autoManager.isUpdateDue()) {
				autoManager.recordUpdate();
				
				if (service.activity != null) {
					service.activity.handleAutoUpdateWeather();
				}
			}
		}
	}
}
