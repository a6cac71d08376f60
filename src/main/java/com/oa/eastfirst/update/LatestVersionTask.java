package com.oa.eastfirst.update;

import com.eastweather.R;
import com.oa.eastfirst.common.ToastUtils;

/**
 * Posted to the UI thread. Shows the latest-version toast and clears the owner's checking flag.
 */
class LatestVersionTask implements Runnable {
	final UpdateChecker2 owner;

	LatestVersionTask(UpdateChecker2 checker2) {
		owner = checker2;
	}

	@Override
	public void run() {
		ToastUtils.show(owner.activity,R.string.is_latest_version);
		owner.checking = false;
	}
}
