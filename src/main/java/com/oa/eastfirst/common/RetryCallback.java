package com.oa.eastfirst.common;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.oa.eastfirst.common.AjaxRequestUtils.ResponseCallback;

class RetryCallback extends AjaxCallback {
    final AjaxRequestCallback parent;
    private final ResponseCallback responseCallback;

    RetryCallback(final AjaxRequestCallback parent, final ResponseCallback responseCallback) {
        super();
        this.parent = parent;
        this.responseCallback = responseCallback;
    }

    public void callback(final String s, final Object o, final AjaxStatus ajaxStatus) {
        this.responseCallback.onFinish(s);
        if (ajaxStatus.getCode() == 200) {
            if (o != null) {
                this.responseCallback.onSuccess(o, s);
            }
            else {
                this.responseCallback.onError(AjaxRequestUtils.ErrorType.DATA_NULL, null, s);
            }
        }
        else {
            this.responseCallback.onError(AjaxRequestUtils.ErrorType.NETWORK_ERROR, ajaxStatus.getMessage(), s);
        }
    }
}
