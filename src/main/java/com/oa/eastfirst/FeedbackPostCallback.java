/*
 * Parses the reply body as JSON and reports to the feedback screen on its UI thread. A body that
 * is not JSON, or that lacks "stat" or "msg", counts as a failure, and so does a failed request.
 */
package com.oa.eastfirst;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a feedback post: stat 0 hands the server's message on; any other answer is a failure.
 */
class FeedbackPostCallback extends RequestCallBack<String> {
    final FeedbackPostTask task;

    FeedbackPostCallback(FeedbackPostTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject json = new JSONObject(responseInfo.result);
            if (json.getInt("stat") == 0) {
                task.activity.runOnUiThread(new PostSuccessRunnable(this, json.getString("msg")));
                // Returns so the failure runnable below is not posted as well.
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        task.activity.runOnUiThread(new PostFailRunnable(this));
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        task.activity.runOnUiThread(new PostFailRunnable(this));
    }
}
