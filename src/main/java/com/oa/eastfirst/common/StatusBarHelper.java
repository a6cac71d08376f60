package com.oa.eastfirst.common;

import android.content.Context;
import android.content.res.Resources;

/**
 * Status bar measures.
 */
public class StatusBarHelper {
    private final Context context;

    public StatusBarHelper(Context context) {
        this.context = context;
    }

    /** Height of the system status bar in pixels, 0 where the system names none. */
    public int getStatusBarHeight() {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
