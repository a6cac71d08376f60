/*
 * Wraps one private preferences file named "SharedPrefs" in a process-wide singleton used to read
 * and write boolean flags.
 */
package com.oa.eastfirst.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own SharedPreferences file, for the one-time flags.
 */
public class SharedPrefs {
    private static SharedPrefs instance;
    private final SharedPreferences preferences;

    private SharedPrefs(Context context) {
        preferences = context.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefs getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, so the singleton holds no activity.
            instance = new SharedPrefs(context.getApplicationContext());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getBoolean already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }
}
