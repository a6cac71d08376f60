/*
 * Reads from the app's own package the QID meta-data string, the versionCode and the versionName.
 * When the package lookup throws NameNotFoundException, each falls back to null or 0.
 */
package com.oa.eastfirst.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's channel and version.
 */
public class AppInfoUtils {
    /** The channel the build was made for: the manifest's meta-data "QID". */
    public static String getQid(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Needs the GET_META_DATA flag above, since metaData is filled only when it is given;
            // a missing QID entry gives null.
            return info.metaData.getString("QID");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
