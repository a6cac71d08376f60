package com.tencent.stat;

import android.content.Context;

/**
 * Plain stand-in for the analytics service (page visits and custom events), which can't be had
 * here: it takes the calls and sends nothing.
 */
public class StatService {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void trackCustomEvent(Context context, String event, String... args) {
    }
}
