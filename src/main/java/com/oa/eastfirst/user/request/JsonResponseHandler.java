/*
 * handleResponse turns the raw body into a JSONObject and hands it to the subclass's handleJson. A
 * null body reports NO_ANSWER, and any JSONException reports BAD_ANSWER. The protected helpers
 * forward straight to the caller's ResponseCallback, so subclasses report outcomes through them.
 */
package com.oa.eastfirst.user.request;

import android.content.Context;

import com.oa.eastfirst.user.request.callback.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a user-centre answer as JSON and passes what it means to the caller's callback.
 */
public abstract class JsonResponseHandler {
    public static final int NO_ANSWER = -1;
    public static final int BAD_ANSWER = -2;
    protected final Context context;
    private final ResponseCallback callback;

    /**
     * The request argument is not kept.
     */
    public JsonResponseHandler(Context context, HttpRequest request, ResponseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public abstract void handleJson(JSONObject json) throws JSONException;

    /**
     * Package-private, so HttpRequest calls it on the UI thread.
     */
    void handleResponse(String body) {
        if (body == null) {
            onFailure(NO_ANSWER);
            return;
        }
        try {
            // A JSONException thrown inside handleJson, such as from a missing field, also lands
            // below as BAD_ANSWER.
            handleJson(new JSONObject(body));
        } catch (JSONException e) {
            onFailure(BAD_ANSWER);
        }
    }

    protected void onSuccess() {
        callback.onSuccess();
    }

    protected void onFailure(int error) {
        callback.onFailure(error);
    }

    protected void onFailure(int error, String msg) {
        callback.onFailure(error, msg);
    }

    protected void onResult(Object result) {
        callback.onResult(result);
    }
}
