/*
 * Receives the JSON object response. On success it parses the data, refreshes the views and the
 * list adapter, and closes the loading dialog. On error it only closes the dialog.
 */
package com.oa.eastfirst.activity;

import com.oa.eastfirst.common.AjaxRequestUtils;

import org.json.JSONObject;

	class QixiangshikuangDataListener implements AjaxRequestUtils.ResponseCallback<JSONObject>{
		final QixiangshikuangActivity activity;
		QixiangshikuangDataListener(QixiangshikuangActivity qixiangshikuangActivity) {
			activity = qixiangshikuangActivity;
		}

		@Override
		public void onStart(String output) {
		
		}

		@Override
		public void onFinish(String output) {
			
		}

		@Override
		public void onSuccess(JSONObject data, String output) {
			// Parsing runs first so refreshView and the adapter see the new data.
			activity.parseData(data);
			activity.refreshView();
			activity.adapter.notifyDataSetChanged();
			activity.loadingDialog.dismiss();
		}

		@Override
		public void onError(AjaxRequestUtils.ErrorType type, String errorMsg, String rawData) {
			activity.loadingDialog.dismiss();
		}
		
	}
