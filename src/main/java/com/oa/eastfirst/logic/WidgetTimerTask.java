/*
 * Posts message 1, taken from the handler's pool, so WidgetRefreshHandler does the refresh on its
 * own thread rather than the timer's.
 */
package com.oa.eastfirst.logic;

import android.os.Message;

import java.util.TimerTask;

class WidgetTimerTask extends TimerTask {
	final WidgetService service;

	WidgetTimerTask(WidgetService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Message message = service.handler.obtainMessage();
		message.what = 1;
		service.handler.sendMessage(message);
		
	}
}
