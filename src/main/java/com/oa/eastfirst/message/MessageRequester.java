package com.oa.eastfirst.message;

import android.content.Context;

/**
 * Refreshes the user's messages after the points are read. The message list and its address belong
 * to the messages screen ([Points]), which is not in yet; until then there is nothing to refresh.
 */
public class MessageRequester {
    public void loadMessages(Context context, MessageCallback callback) {
    }
}
