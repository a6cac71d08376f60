/*
 * Passes the JSON array from an AQuery request to the activity's onGetJiangYu, after the base
 * AjaxCallback handling.
 */
package com.oa.eastfirst.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONArray;

class QixiangleidaJiangYuCallback extends AjaxCallback<JSONArray> {

	final QixiangleidaActivity activity;
	QixiangleidaJiangYuCallback(QixiangleidaActivity qixiangleidaActivity) {
		activity = qixiangleidaActivity;
	}
	@Override
	public void callback(String url, JSONArray object, AjaxStatus status) {
		onResult(url, object, status);
	}
	/**
	 * Runs the base callback first, then hands the array to the activity.
	 */
	public void onResult(String url, JSONArray json, AjaxStatus status) {
		super.callback(url, json, status);
		activity.onGetJiangYu(json);
	}
}
