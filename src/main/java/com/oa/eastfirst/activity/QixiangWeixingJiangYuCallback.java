/*
 * Passes the JSON array result of an AQuery request to the activity's onGetJiangYu, after the base
 * AjaxCallback callback has run.
 */
package com.oa.eastfirst.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONArray;

class QixiangWeixingJiangYuCallback extends AjaxCallback<JSONArray> {

	final QixiangWeixingActivity activity;
	QixiangWeixingJiangYuCallback(QixiangWeixingActivity qixiangWeixingActivity) {
		activity = qixiangWeixingActivity;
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
