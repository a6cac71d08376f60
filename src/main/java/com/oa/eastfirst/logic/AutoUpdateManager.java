package com.oa.eastfirst.logic;

import android.os.SystemClock;

import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.PreferenceUtils;

/**
 * When the main screen refreshes its weather by itself: every "auto_update_hours" hours, the
 * choice made in AutoUpdateWeatherActivity (0 is never), counted from the last refresh.
 */
public class AutoUpdateManager {
    public static final String KEY_HOURS = "auto_update_hours";
    public static final int DEFAULT_HOURS = 1;
    private static AutoUpdateManager instance;
    private long lastUpdate = SystemClock.elapsedRealtime();

    public static synchronized AutoUpdateManager getInstance() {
        if (instance == null) {
            instance = new AutoUpdateManager();
        }
        return instance;
    }

    public boolean isUpdateDue() {
        int hours = PreferenceUtils.getInt(DisplayUtils.getContext(), KEY_HOURS, DEFAULT_HOURS);
        return hours > 0 && SystemClock.elapsedRealtime() - lastUpdate >= hours * 3600000L;
    }

    public void recordUpdate() {
        lastUpdate = SystemClock.elapsedRealtime();
    }
}
