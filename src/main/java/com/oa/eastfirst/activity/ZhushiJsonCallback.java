/*
 * Connects the data request to the activity: success passes the JSON object to parseData, and
 * finish hides the loading dialog. Start and error do nothing, so after an error the only visible
 * effect is the dialog being dismissed.
 */
package com.oa.eastfirst.activity;

import com.oa.eastfirst.common.AjaxRequestUtils.ErrorType;
import com.oa.eastfirst.common.AjaxRequestUtils.ResponseCallback;

import org.json.JSONObject;

class ZhushiJsonCallback implements ResponseCallback<JSONObject> {
    final ZhushiyubaoActivity activity;

    ZhushiJsonCallback(ZhushiyubaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onFinish(String url) {
        // The dialog is dismissed here rather than in onSuccess or onError.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject result, String url) {
        activity.parseData(result);
    }

    @Override
    public void onError(ErrorType errorType, String errorMsg, String url) {
    }
}
