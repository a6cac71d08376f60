package com.oa.eastfirst.common;

import android.content.Context;

/**
 * Base of the services that keep the reminders scheduled: they work on the application's context.
 */
public class BaseAlarmService {
    protected final Context context;

    public BaseAlarmService(Context context) {
        this.context = context.getApplicationContext();
    }
}
