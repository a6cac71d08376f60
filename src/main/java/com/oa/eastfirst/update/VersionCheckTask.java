/*
 * Fetches the install info on a pool thread, stores it in the owning UpdateChecker, and decides
 * what follows by comparing the installed version code with the fetched one. A newer version
 * either notifies Observers (silent check) or posts ShowForceUpdateDialogTask with the mode. No
 * newer version resets the success_loaded preference and may post a latest-version toast task. The
 * mode given to checkVersionWithMode controls both the minimum delay and which toast task is used.
 */
package com.oa.eastfirst.update;

import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.http.HttpClient;
import com.oa.eastfirst.http.HttpClient.HttpResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckTask implements Runnable {
    final UpdateChecker owner;
    private final int mode;

    VersionCheckTask(UpdateChecker checker,int mode){
        this.owner = checker;
        this.mode = mode;
    }
    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        HttpResponse response = HttpClient.get("https://update.weather-app.example/android/pro/installinfo.dat");
        // A missing response or body ends the run with no notification, no dialog and no
        // preference change.
        if (response != null && response.getBody() != null) {
            JSONObject json;
            String body = response.getBody();
            try {
                json = new JSONObject(body);
                owner.newVersionName = json.getString("versionName");
                owner.newVersionCode = json.getInt("versionCode");
                owner.description = json.getString("description");
                owner.downloadUrl = json.getString("downloadUrl");
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The 3-second floor applies only to a visible mode 0 check without silent
                // loading; for example, a fetch that took 700 ms then sleeps 2300 ms.
                if (!owner.isSilentCheck && mode == 0 && !owner.isSilentLoading) {
                    // wait until at least 3 seconds have passed since the start
                    long endTime = System.currentTimeMillis();
                    long time = endTime - startTime;
                    if (time < 3000) {
                        try {
                            Thread.sleep(3000 - time);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // If parsing failed before versionCode was read, newVersionCode keeps its earlier
                // value, which is 0 on a first check, so the app is treated as up to date.
                // Example: installed 12 and fetched 13 takes the newer-version branch, while
                // fetched 12 does not.
                if (owner.getCurrentVersionCode() < owner.newVersionCode) {
                    if (owner.isSilentCheck) {
                        Map<Integer, String> map = new HashMap<Integer, String>();
                        map.put(UpdateChecker.VERSION_KEY, owner.newVersionName);
                        owner.setChanged();
                        owner.notifyObservers(map);
                    } else {
                        DisplayUtils.runOnUiThread(new ShowForceUpdateDialogTask(this,mode));
                    }
                } else {
                    if (!owner.isSilentCheck) {
                        // Clearing success_loaded makes a later startDownloadOrInstall download
                        // again instead of installing a stored file.
                        PreferenceUtils.putBoolean(DisplayUtils.getContext(),
                                "success_loaded", false);
                        // In mode 0 the toast appears only with silent loading on; with it off,
                        // nothing is shown and BaseApplication.isShow is not touched here.
                        if (mode == 0) {
                            if (owner.isSilentLoading) {
                                DisplayUtils.runOnUiThread(new ShowLatestVersionTask(this));
                            }
                        } else {
                            DisplayUtils.runOnUiThread(new ShowLatestVersionOnFailTask(this));
                        }
                    }
                }
            }
        }
    }
}
