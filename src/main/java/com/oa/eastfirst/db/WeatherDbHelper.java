package com.oa.eastfirst.db;

import android.content.Context;

/**
 * The weather page's own store; the page keeps one but reads and writes nothing through it yet.
 */
public class WeatherDbHelper {
    public WeatherDbHelper(Context context) {
    }
}
