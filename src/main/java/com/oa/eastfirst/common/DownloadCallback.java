/*
 * Relays xUtils download events to ApkDownloader. Progress updates the progress bar and is sent as
 * message 0 for the notification. Success sends message 1, starts installation, stores the
 * "success_loaded" preference and clears the loading flag. Failure clears the flag and shows a
 * toast.
 */
package com.oa.eastfirst.common;

import android.widget.ProgressBar;
import android.widget.Toast;

import com.eastweather.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.oa.eastfirst.application.BaseApplication;

import java.io.File;

class DownloadCallback extends RequestCallBack<File> {
	final ApkDownloader owner;
	private final ProgressBar progressBar;

	DownloadCallback(final ApkDownloader loader, final ProgressBar progressBar) {
		super();
		this.owner = loader;
		this.progressBar = progressBar;
	}

	@Override
	public void onSuccess(final ResponseInfo<File> responseInfo) {
		final File result = responseInfo.result;
		this.owner.sendProgressMessage(1, 100);
		this.owner.installApk(result);
		PreferenceUtils.putBoolean(DisplayUtils.getContext(), "success_loaded", true);
		BaseApplication.ISLOADING = false;
	}

	@Override
	public void onLoading(final long total, final long current, final boolean isUploading) {
		super.onLoading(total, current, isUploading);
		// Multiplying before dividing keeps a whole percent, e.g. 300 of 1200 bytes gives
		// 100*300/1200 = 25; an unknown total of 0 or less shows 0.
		final int progress = total > 0 ? (int)(100L * current / total) : 0;
		this.progressBar.setProgress(progress);
		this.owner.sendProgressMessage(0, progress);
	}

	public void onFailure(final HttpException error, final String msg) {
		BaseApplication.ISLOADING = false;
		Toast.makeText(this.owner.activity, this.owner.activity.getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
		error.printStackTrace();
	}
}
