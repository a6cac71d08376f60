/*
 * Holds the state of one update check and builds the dialogs that act on it. checkVersion and
 * checkVersionWithMode run a fetch task on ThreadPool. That task fills newVersionName,
 * newVersionCode, description and downloadUrl on the pool thread, then either notifies Observers
 * (when isSilentCheck is set) or posts work to the UI thread. The dialog methods keep their views
 * in fields and attach listener classes that hold this checker as owner. startDownloadOrInstall
 * then installs a downloaded apk or asks the ApkDownloader for a new download.
 */
package com.oa.eastfirst.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.common.ApkDownloader;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.thread.ThreadPool;

import java.io.File;
import java.util.Observable;

public class UpdateChecker extends Observable {
    /**
     * Key under which the fetch tasks put the new version name in the Map passed to
     * notifyObservers.
     */
    public static final Integer VERSION_KEY = 1;
    /**
     * Written from the fetched JSON on a pool thread and read by the dialog methods on the UI
     * thread; when a fetch or parse fails, these keep their earlier values or defaults.
     */
    String newVersionName;
    int newVersionCode;
    String description;
    String downloadUrl;
    private File apkFile;
    private boolean apkLoaded = false;
    /**
     * When true, the fetch tasks notify Observers instead of posting UI work, and VersionCheckTask
     * skips both its minimum delay and its success_loaded reset.
     */
    public boolean isSilentCheck;
    /**
     * Read only by VersionCheckTask: it skips the 3-second delay, and in mode 0 with no newer
     * version it decides whether the latest-version toast is shown.
     */
    public boolean isSilentLoading;
    /**
     * Snapshot of BaseApplication.ISLOADING taken in startDownloadOrInstall just before deciding
     * whether to download.
     */
    private boolean isLoading = false;
    Activity activity;
    /**
     * These views come from the most recently built dialog. Before any dialog is built they are
     * null, and startDownloadOrInstall passes that null progressBar on to the downloader.
     */
    private TextView versionView;
    private ProgressBar progressBar;
    private TextView descriptionView;
    private View lineView;
    private TextView waitButton;
    private TextView updateButton;
    private ApkDownloader downloader;

    public UpdateChecker(Activity activity,ApkDownloader downloader) {
        this.activity = activity;
        this.downloader = downloader;
    }

    // makes setChanged() reachable for the helper tasks in this package
    @Override
    protected synchronized void setChanged() {
        super.setChanged();
    }

    /**
     * Runs UpdateInfoFetcher, which does not compare version codes; checkVersionWithMode runs
     * VersionCheckTask, which does.
     */
    public void checkVersion() {
        ThreadPool.getInstance().execute(new UpdateInfoFetcher(this));
    }

    /**
     * Shows a dialog where only the update button is visible, because the separator and wait
     * button are hidden. It cannot be cancelled by back or an outside touch, and nothing is shown
     * while the activity is finishing.
     */
    final void showUpdateDialog() {
        View view = DisplayUtils.inflate(R.layout.check_version);
        versionView = (TextView) view.findViewById(R.id.tv_ck_version);
        progressBar = (ProgressBar) view.findViewById(R.id.ck_progessbar);
        descriptionView = (TextView) view.findViewById(R.id.tv_describ);

        //当更新介绍信息超过100个字符时，修改其弹框高度为手机物理高度的 1/3;
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        if (description != null && description.length() > 100) {
            scrollView.getLayoutParams().height = DisplayUtils.getScreenHeight(activity) * 1 / 3;
        }

        lineView = view.findViewById(R.id.view_line);
        waitButton = (TextView) view.findViewById(R.id.tv_wait);
        updateButton = (TextView) view.findViewById(R.id.tv_update);

        versionView.setText(activity.getString(R.string.found_new_version) + newVersionName);
        descriptionView.setText(description);

        lineView.setVisibility(View.GONE);
        waitButton.setVisibility(View.GONE);

        // Listeners are attached only after show(); the view fields above are set even when the
        // dialog is not shown.
        if (!activity.isFinishing()) {
            AlertDialog.Builder updateDialogBuilder = new AlertDialog.Builder(activity);
            updateDialogBuilder.setView(view);
            AlertDialog updateDialog = updateDialogBuilder.show();
            updateDialog.show();
            Log.d("CheckVersion", "SHOW VERSION DIALOG");
            updateButton.setOnClickListener(new DownloadClickListener(this));
            waitButton.setOnClickListener(new UpdateNowClickListener(this));
            updateDialog.setCancelable(false);
            updateDialog.setOnKeyListener(new UpdateDialogKeyListener(this));
            updateDialog.setOnDismissListener(new UpdateDismissListener(this));
        }
    }

    /**
     * Reads the success_loaded preference, which VersionCheckTask resets to false when no newer
     * version exists. An install is started only when that flag is true and the downloader's file
     * exists. In every other case a download starts, unless BaseApplication.ISLOADING is already
     * true, in which case a toast says the apk is downloading.
     */
    protected void startDownloadOrInstall() {
        apkLoaded = PreferenceUtils.getBoolean(DisplayUtils.getContext(), "success_loaded", false);
        apkFile = downloader.getApkFile();
        if (apkLoaded) {
            if (apkFile != null && apkFile.exists()) {
                // Clears the shared loading flag; the download branches below start a download
                // only while this flag is false.
                BaseApplication.ISLOADING = false;
                Intent intentInstall = new Intent(Intent.ACTION_VIEW);
                intentInstall.addCategory(Intent.CATEGORY_DEFAULT);
                // ACTION_VIEW with the package-archive MIME type asks the system installer to open
                // the file, and request code 0 reports the result back to the activity.
                intentInstall.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                activity.startActivityForResult(intentInstall, 0);
            } else {
                isLoading = BaseApplication.ISLOADING;
                if (!isLoading) {
                    downloader.startDownload(downloadUrl, progressBar, newVersionName);
                } else {
                    DisplayUtils.showToast(activity.getString(R.string.apk_downloading));
                }
            }
        } else {
            isLoading = BaseApplication.ISLOADING;
            if (!isLoading) {
                downloader.startDownload(downloadUrl, progressBar, newVersionName);
            } else {
                DisplayUtils.showToast(activity.getString(R.string.apk_downloading));
            }
        }
    }

    /**
     * mode goes to VersionCheckTask and then on to the dialog and its listeners. Mode 0 enables
     * the minimum delay and the toast on cancel; other values show a latest-version toast whenever
     * no newer version is found.
     */
    public void checkVersionWithMode(int mode) {
        ThreadPool.getInstance().execute(new VersionCheckTask(this,mode));
    }

    /**
     * Unlike showUpdateDialog, this keeps the wait button visible, leaves the dialog cancelable,
     * and routes dismiss and cancel through mode-aware listeners that reset
     * BaseApplication.isShow.
     */
    protected void showForceUpdateDialog(int mode) {
        View view = DisplayUtils.inflate(R.layout.check_version);
        versionView = (TextView) view.findViewById(R.id.tv_ck_version);
        progressBar = (ProgressBar) view.findViewById(R.id.ck_progessbar);
        descriptionView = (TextView) view.findViewById(R.id.tv_describ);
        waitButton = (TextView) view.findViewById(R.id.tv_wait);
        updateButton = (TextView) view.findViewById(R.id.tv_update);

        versionView.setText(activity.getString(R.string.found_new_version) + newVersionName);
        descriptionView.setText(description);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        // Example: a 150-character description on a 1920-pixel-tall screen sets the scroll area to
        // 1920 * 1 / 3 = 640 pixels; a description of 100 characters or fewer keeps the layout's
        // own height.
        if (description != null && description.length() > 100) {
            scrollView.getLayoutParams().height = DisplayUtils.getScreenHeight(activity) * 1 / 3;
        }
        if (!activity.isFinishing()) {
            AlertDialog.Builder updateDialogBuilder = new AlertDialog.Builder(activity);
            updateDialogBuilder.setView(view);
            AlertDialog updateDialog = updateDialogBuilder.show();
            updateDialog.show();
            Log.d("CheckVersion", "SHOW VERSION up DIALOG");
            updateButton.setOnClickListener(new ForceUpdateClickListener(this,mode, updateDialog));
            waitButton.setOnClickListener(new DismissDialogClickListener(this,mode, updateDialog));
            updateDialog.setOnDismissListener(new DismissDialogListener(this, mode));
            updateDialog.setOnCancelListener(new CancelDialogListener(this,mode));
        }
    }

    /**
     * Returns 0 if the package lookup fails, so any fetched version code above 0 then counts as
     * newer.
     */
    final int getCurrentVersionCode() {
        int currentVersionCode = 0;
        PackageManager packageManager = activity.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(activity.getPackageName(), 0);
            currentVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return currentVersionCode;
    }
}
