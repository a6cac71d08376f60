package com.oa.eastfirst.update;

import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.http.HttpClient;
import com.oa.eastfirst.http.HttpClient.HttpResponse;

/**
 * Asks the update server which channels and versions get an update, and hands the answer (null when
 * there is none) to the checker on the UI thread.
 */
class CheckInfoRequest implements Runnable {
    final ChannelUpdateChecker checker;

    CheckInfoRequest(ChannelUpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        HttpResponse response = HttpClient.get("https://update.weather-app.example/android/pro/checkinfo.dat");
        DisplayUtils.runOnUiThread(new CheckResponseTask(this, response == null ? null : response.getBody()));
    }
}
