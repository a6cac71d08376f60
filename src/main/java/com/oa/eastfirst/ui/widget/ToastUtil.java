package com.oa.eastfirst.ui.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages.
 */
public class ToastUtil {
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
