package com.songheng.framework.base;

import android.content.Context;

/**
 * Base of the preference groups; a subclass names its group in preferenceName.
 */
public class BasePreference {
    protected String preferenceName;

    public BasePreference(Context context) {
    }
}
