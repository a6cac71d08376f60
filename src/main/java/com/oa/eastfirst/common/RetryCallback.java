/*
 * Reports the second request that AjaxRequestCallback issues in repeat mode and starts no further
 * request. After onFinish, a 200 reply with a body is a success, a 200 reply with no body is
 * DATA_NULL, and any other code is NETWORK_ERROR with the status message.
 */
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

    public void callback(final String url, final Object result, final AjaxStatus status) {
        this.responseCallback.onFinish(url);
        if (status.getCode() == 200) {
            if (result != null) {
                this.responseCallback.onSuccess(result, url);
            }
            else {
                this.responseCallback.onError(AjaxRequestUtils.ErrorType.DATA_NULL, null, url);
            }
        }
        else {
            this.responseCallback.onError(AjaxRequestUtils.ErrorType.NETWORK_ERROR, status.getMessage(), url);
        }
    }
}
