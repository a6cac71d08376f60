package com.oa.eastfirst.common;

import android.content.Context;

/**
 * The prefix of the app's per-install preference keys.
 */
public class KeyPrefixUtils {
    public static String getPrefix(Context context) {
        return context.getPackageName();
    }
}
