package com.oa.eastfirst.ui.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class ToastUtil {

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /** A toast that is shown only when show is true. */
    public static void showToast(Context context, String text, int duration, boolean show) {
        if (show) {
            show(context, text, duration);
        }
    }
}
