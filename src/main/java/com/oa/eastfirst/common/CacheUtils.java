package com.oa.eastfirst.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Cached values (read-article ids, news lists and their times), kept apart from the settings in
 * their own SharedPreferences file.
 */
public class CacheUtils {
    private static SharedPreferences getCache(Context context) {
        return context.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key, String defValue) {
        return getCache(context).getString(key, defValue);
    }

    public static void put(Context context, String key, String value) {
        getCache(context).edit().putString(key, value).apply();
    }
}
