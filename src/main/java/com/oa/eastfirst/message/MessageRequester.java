package com.oa.eastfirst.message;

import android.content.Context;

import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.common.AppConfig;
import com.oa.eastfirst.common.KeyManager;
import com.oa.eastfirst.http.HttpClient;
import com.oa.eastfirst.thread.ThreadPool;

/**
 * Asks the message server for the user's messages: the list path beside the push poll's newest
 * message, with the same key and device id. The request runs on a worker thread and its answer
 * (null when there is none) goes to the callback.
 */
public class MessageRequester {
    public void loadMessages(Context context, MessageCallback callback) {
        String url = AppConfig.MESSAGE_URL.replace("/newest?", "/list?") + "&key="
                + KeyManager.getInstance().getKey() + "&ime=" + BaseApplication.ime;
        ThreadPool.getInstance().execute(() -> {
            HttpClient.HttpResponse result = HttpClient.get(url);
            callback.onAnswer(result == null ? null : result.getBody());
        });
    }
}
