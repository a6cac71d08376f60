/*
 * Receives a JSON array from the request and gives it to the activity's onData once the base
 * AjaxCallback handling has run.
 */
package com.oa.eastfirst.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONArray;

class ZhengdianArrayCallback extends AjaxCallback<JSONArray> {
    final ZhengdianshikuangActivity activity;

    ZhengdianArrayCallback(ZhengdianshikuangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String url, JSONArray object, AjaxStatus status) {
        onArrayLoaded(url, object, status);
    }

    public void onArrayLoaded(String url, JSONArray result, AjaxStatus status) {
        // super.callback runs first so the library's own handling completes before the activity
        // sees the result.
        super.callback(url, result, status);
        activity.onData(result);
    }
}
