package com.oa.eastfirst.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

/**
 * Screen helpers.
 */
public class DisplayUtils {
    /** Paints the status bar in the given colour ("#rrggbb"). */
    public static void setStatusBarColor(Activity activity, String color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.parseColor(color));
    }

    /** Readies the status bar of a screen whose content starts below it, in the given colour. */
    public static void initStatusBar(Activity activity, String color) {
        setStatusBarColor(activity, color);
    }
}
