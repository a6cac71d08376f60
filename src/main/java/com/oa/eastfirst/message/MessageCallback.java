package com.oa.eastfirst.message;

import android.content.Context;

/**
 * Receives the refreshed messages for a screen (none yet: see MessageRequester).
 */
public class MessageCallback {
    public MessageCallback(Context context, Object screen) {
    }
}
