/*
 * Posted to the UI thread by showLatestTip. It shows the latest-version toast on the checker's
 * activity and clears its checking flag.
 */
package com.oa.eastfirst.update;

import android.widget.Toast;

import com.eastweather.R;
import com.oa.eastfirst.ui.widget.ToastUtil;

class LatestVersionTask implements Runnable {
	final ChannelUpdateChecker owner;

	LatestVersionTask(ChannelUpdateChecker checker) {
		owner = checker;
	}

	@Override
	public void run() {
		ToastUtil.show(owner.activity, owner.activity.getString(R.string.is_latest_version), Toast.LENGTH_SHORT);
		owner.checking = false;
	}
}
