package com.oa.eastfirst.common;

import android.content.Context;

import com.songheng.framework.util.EncryptUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * Network helpers of the account requests.
 */
public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /** The password as the server takes it: the same as EncryptUtil.encrypt, which the password change uses. */
    public static String encode(String password) {
        return EncryptUtil.encrypt(password);
    }

    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** The weekday of a date, e.g. 周三. */
    public static String getWeekday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The app's name, as the feedback names the app. */
    public static String getAppName() {
        return DisplayUtils.getContext().getString(com.eastweather.R.string.app_name);
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getAppVersion(Context context) {
        return EncryptUtil.getAppVersion(context);
    }
}
