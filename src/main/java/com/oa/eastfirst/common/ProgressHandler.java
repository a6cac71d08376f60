/*
 * Handles ApkDownloader messages on its handler's looper: what 0 sends arg1 as a percent to the
 * notification, what 1 shows the download-finished toast, and other values are ignored.
 */
package com.oa.eastfirst.common;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eastweather.R;

class ProgressHandler extends Handler {
	final ApkDownloader owner;

	ProgressHandler(ApkDownloader apkDownloader) {
		super();
		owner = apkDownloader;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0: {
			int progress = message.arg1;
			owner.updateProgressNotification(progress, 100);
			break;
		}
		case 1:
			Toast.makeText(owner.activity, owner.activity.getString(R.string.file_download_finished), Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
