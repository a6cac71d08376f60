package com.oa.eastfirst.common;

import android.app.Activity;
import android.graphics.Color;

/**
 * The status bar of a screen that draws under it: its height, and whether it is tinted with the
 * title colour or left clear.
 */
public class StatusBarHelper {
    private final Activity activity;
    private boolean tintEnabled;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public int getStatusBarHeight() {
        return DisplayUtils.getStatusBarHeight(activity);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        tintEnabled = enabled;
    }

    public void applyStatusBarStyle(boolean isColor, Activity activity) {
        activity.getWindow().setStatusBarColor(isColor && tintEnabled ? Color.parseColor("#154172") : Color.TRANSPARENT);
    }
}
