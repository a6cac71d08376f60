package com.oa.eastfirst.application;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.oa.eastfirst.common.AlarmScheduler;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.PreferenceUtils;

/**
 * The app's Application: holds the process-wide values that the screens, services and requests read.
 */
public class BaseApplication extends Application {
    /** Device id sent with requests. */
    public static String ime = "";
    /** Channel id. */
    public static String QID = "";
    /** The article page that is showing. */
    public static String url = "";
    /** Screen density. */
    public static float px = 1f;
    public static int screenWidth;
    public static int screenHeight;
    public static boolean isNightMode;
    public static boolean needClearCache;
    public static boolean isAppRunning;
    public static boolean isNewsPager;
    /** An update dialog is showing. */
    public static boolean isShow;
    /** An APK download is running. */
    public static boolean ISLOADING;
    /** Keeps the weather reminders scheduled. */
    public static AlarmScheduler alarmScheduler;

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        px = metrics.density;
        ime = android.provider.Settings.Secure.getString(getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        DisplayUtils.init(this);
        // The font size chosen in AutoUpdateWeatherActivity holds from the start.
        DisplayUtils.textSizeMode = PreferenceUtils.getInt(this, "text_size_mode", DisplayUtils.TEXT_SIZE_MEDIUM);
        alarmScheduler = new AlarmScheduler(this);
    }


    private static BaseApplication instance;

    /** The running Application. */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }
}
