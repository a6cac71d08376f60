package com.oa.eastfirst.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.oa.eastfirst.application.BaseApplication;

/**
 * Screen helpers.
 */
public class DisplayUtils {
    /** Paints the status bar in the given colour ("#rrggbb"). */
    public static void setStatusBarColor(Activity activity, String color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.parseColor(color));
    }

    private static Context context;

    /** Keeps the application context for the helpers that take none. */
    public static void init(Context context) {
        DisplayUtils.context = context.getApplicationContext();
    }

    /** Density-independent pixels to pixels, at the screen's density. */
    public static int dpToPx(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    /** Font sizes of the article text, as AutoUpdateWeatherActivity's rows store them; 3 is the largest. */
    public static final int TEXT_SIZE_SMALL = 0;
    public static final int TEXT_SIZE_MEDIUM = 1;
    public static final int TEXT_SIZE_LARGE = 2;
    /** The chosen font size, kept under "text_size_mode". */
    public static int textSizeMode = TEXT_SIZE_MEDIUM;

    /** The application context. */
    public static Context getContext() {
        return context != null ? context : BaseApplication.getInstance();
    }

    public static void runOnUiThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Shows a short message; callable from any thread. */
    public static void showToast(final Context context, final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Paints the status bar in the title-bar colour. */
    public static void initStatusBar(Activity activity) {
        setStatusBarColor(activity, "#3a8fd9");
    }

    /** Readies the status bar of a screen whose content starts below it, in the given colour. */
    public static void initStatusBar(Activity activity, String color) {
        setStatusBarColor(activity, color);
    }

    /** Shows a short message with the application context; callable from any thread. */
    public static void showToast(String text) {
        showToast(getContext(), text);
    }

    /** Inflates a layout with the application context, without a parent. */
    public static View inflate(int layoutId) {
        return View.inflate(getContext(), layoutId, null);
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** Paints the status bar in a colour resource. */
    public static void setStatusBarColor(Activity activity, int colorRes, boolean dark) {
        setStatusBarColor(activity, String.format("#%06x", activity.getResources().getColor(colorRes) & 0xffffff));
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static int dip2px(int dp) {
        return dpToPx(dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static void setBackgroundColor(View view, int colorRes) {
        view.setBackgroundColor(view.getResources().getColor(colorRes));
    }
}
