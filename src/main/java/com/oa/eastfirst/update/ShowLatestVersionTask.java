/*
 * Posted to the UI thread by VersionCheckTask for a non-silent mode 0 check with silent loading on
 * and no newer version; it shows the is-latest-version toast and clears BaseApplication.isShow.
 */
package com.oa.eastfirst.update;

import com.eastweather.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.common.DisplayUtils;

class ShowLatestVersionTask implements Runnable {
    final VersionCheckTask task;

    ShowLatestVersionTask(VersionCheckTask versionCheckTask){
        this.task = versionCheckTask;
    }
    @Override
    public void run() {
        DisplayUtils.showToast(task.owner.activity.getString(R.string.is_latest_version));
        BaseApplication.isShow = false;
    }
}
