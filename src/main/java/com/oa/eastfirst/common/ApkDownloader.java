/*
 * Downloads an apk to external storage with xUtils HttpUtils and mirrors the progress in a custom
 * notification. startDownload creates the notification before the download starts, because
 * progress updates and the install step write into it. DownloadCallback reports events through
 * sendProgressMessage. ProgressHandler turns those messages into notification updates or a toast
 * on the handler's thread. On success, installApk points the notification at the file and opens
 * the package installer.
 */
package com.oa.eastfirst.common;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.ProgressBar;
import android.widget.RemoteViews;

import com.eastweather.R;
import com.lidroid.xutils.HttpUtils;
import com.oa.eastfirst.application.BaseApplication;

import java.io.File;

/**
 * apk下载器
 *
 */
public class ApkDownloader {
	/**
	 * Passed to getSystemService, and the result is cast to NotificationManager.
	 */
	private String notificationServiceName;
	Activity activity;
	/** 通知对象 **/
	private Notification notification;
	/** 通知管理者 **/
	private NotificationManager notificationManager = null;
    int maxRetries = 3;
    /** apk文件 **/
    private File apkFile;
    int currentProgress = 0;
    /** 下载标题 **/
    private String downloadTitle;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this
     * ApkDownloader.
     */
    Handler handler = new ProgressHandler(this);

	public ApkDownloader(Activity activity, String notificationServiceName) {
		this.activity = activity;
		this.notificationServiceName = notificationServiceName;
	}
	
	/**
	 * 开始下载
	 */
	public void startDownload(String url, ProgressBar progressBar, String downloadTitle) {
		this.downloadTitle = downloadTitle;
		createNotification();
		download(url, progressBar);
	}
	
	protected void updateProgressNotification(int currentProgress, int maxProgress) {
		// The first line shows the last package-name segment plus the title, e.g.
		// "com.example.app" with "v2" gives "app_v2"; the percent text has no dot, so it passes
		// through unchanged.
		notification.contentView.setTextViewText(R.id.content_view_text1, afterLastDot(activity.getPackageName()) + "_" + downloadTitle);
		notification.contentView.setTextViewText(R.id.content_view_text2, afterLastDot(currentProgress + "%"));
		// The bar's maximum is fixed at 100, matching the whole-percent values from
		// DownloadCallback.
		notification.contentView.setProgressBar(R.id.content_view_progress, 100, currentProgress, false);
		// Id 0 is reused by every notify call, so each update replaces the same notification.
		notificationManager.notify(0, notification);
	}

	/**
	 * 取最后一个"."之后的部分
	 */
	private String afterLastDot(String string) {
		// With no dot, lastIndexOf gives -1 and the whole string is returned.
		return string.substring(string.lastIndexOf(".") + 1);
	}

	protected void download(final String url, final ProgressBar progressBar) {
		// 检查sdcard状态是否可用
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			final String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/orientweather.apk";
			final HttpUtils httpUtils = new HttpUtils();
			// Cleared again by DownloadCallback on success or on failure.
			BaseApplication.ISLOADING = true;
			httpUtils.download(url, fileName, new DownloadCallback(this, progressBar));
		}
	}
	
	/**
	 * 发送进度消息 
	 */
	final void sendProgressMessage(int what, int arg1) {
		Message message = new Message();
		message.what = what;
		message.arg1 = arg1;
		handler.sendMessage(message);
	}

	private void showInstallNotification(File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// NEW_TASK lets the installer start from the notification's PendingIntent.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		// Tapping the notification afterwards reopens the installer for the same file.
		notification.contentIntent = PendingIntent.getActivity(activity, 0, intent, 0);
		notificationManager.notify(0, notification);
	}

	final void installApk(File apkFile) {
		this.apkFile = apkFile;
		showInstallNotification(apkFile);
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// The installer is also opened at once, with request code 0.
		activity.startActivityForResult(intent, 0);
	}

	/** The downloaded apk, null before a download has finished. */
	public File getApkFile() {
		return apkFile;
	}

	private void createNotification() {
		notificationManager = (NotificationManager) activity.getSystemService(notificationServiceName);
		notification = new NotificationCompat.Builder(activity).build();
		notification.icon = R.drawable.icon_weather;
		notification.tickerText = activity.getString(R.string.begin_download);
		// FLAG_AUTO_CANCEL dismisses the notification when it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.contentView = new RemoteViews(activity.getPackageName(), R.layout.content_view);
		notificationManager.notify(0, notification);
	}


}
