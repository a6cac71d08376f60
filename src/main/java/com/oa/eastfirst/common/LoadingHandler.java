/*
 * Turns LoadingView pulse messages into animations: what 1 shrinks from 1.0 to 0.5, and any other
 * value grows from 0.5 back to 1.0.
 */
package com.oa.eastfirst.common;

import android.os.Handler;
import android.os.Message;

class LoadingHandler extends Handler {
	final LoadingView owner;

	LoadingHandler(final LoadingView loadingView) {
		super();
		this.owner = loadingView;
	}

	@Override
	public void dispatchMessage(final Message message) {
		if (message.what == 1) {
			owner.animateTo(1.0f, 0.5f);
		} else {
			owner.animateTo(0.5f, 1.0f);
		}
	}
}
