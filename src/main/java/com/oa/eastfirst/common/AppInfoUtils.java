package com.oa.eastfirst.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's own facts.
 */
public class AppInfoUtils {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
