/*
 * Handles the reply to an AQuery ajax call and always reports completion first. In normal mode it
 * then reports success or a data error exactly once. In repeat mode it reports a good reply and
 * then issues the same request again through a RetryCallback, which reports its own outcome.
 */
package com.oa.eastfirst.common;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.oa.eastfirst.common.AjaxRequestUtils.ResponseCallback;

import java.util.Map;

class AjaxRequestCallback extends AjaxCallback {
	private final ResponseCallback responseCallback;
	private final boolean repeat;
	private final AQuery query;
	private final Class responseType;
	/** ajaxRequest puts the params into the url, so none are kept here. */
	private Map<String, ?> params;

	AjaxRequestCallback(final ResponseCallback responseCallback, final boolean repeat, final AQuery query, final Class responseType) {
		super();
		this.responseCallback = responseCallback;
		this.repeat = repeat;
		this.query = query;
		this.responseType = responseType;
	}

	/**
	 * @param url 路径
	 * @param json 返回的数据
	 * @param status 网络请求时的状态
	 */
	public void callback(final String url, final Object json, final AjaxStatus status) {
		super.callback(url, json, status);
		this.responseCallback.onFinish(url);
		if (!this.repeat) {
			// A non-200 code and a null body both map to DATA_NULL here; only RetryCallback tells
			// network errors apart.
			if (status.getCode() == 200 && json != null) {
				this.responseCallback.onSuccess(json, url);
			}
			else {
				this.responseCallback.onError(AjaxRequestUtils.ErrorType.DATA_NULL, null, url);
			}
		}
		else {
			// In repeat mode a failed first reply is not reported; only the follow-up request's
			// outcome reaches onError.
			if (status.getCode() == 200 && json != null) {
				this.responseCallback.onSuccess(json, url);
			}
			// RetryCallback makes no further request, so repeat mode adds exactly one extra call
			// per reply.
			final RetryCallback retryCallback = new RetryCallback(this, responseCallback);
			if (this.params != null) {
				this.query.ajax(AjaxRequestUtils.appendParams(url, this.params), this.responseType, -1L, retryCallback);
			}
			else {
				this.query.ajax(url, this.responseType, -1L, retryCallback);
			}
		}
	}
}
