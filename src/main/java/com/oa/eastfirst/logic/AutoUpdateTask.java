/*
 * Timer task that only posts message 1 to the service's handler, so the real work runs on the
 * handler's thread rather than the timer's.
 */
package com.oa.eastfirst.logic;

import android.os.Message;

import java.util.TimerTask;

class AutoUpdateTask extends TimerTask {
	final ApplicationService service;

	AutoUpdateTask(ApplicationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		service.handler.sendMessage(message);
	}
}
