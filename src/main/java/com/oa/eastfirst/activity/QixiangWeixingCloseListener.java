/*
 * Click handler that finishes its QixiangWeixingActivity when the view is clicked.
 */
package com.oa.eastfirst.activity;

import android.view.View;

class QixiangWeixingCloseListener implements View.OnClickListener {

	final QixiangWeixingActivity activity;
	QixiangWeixingCloseListener(QixiangWeixingActivity qixiangWeixingActivity) {
		activity = qixiangWeixingActivity;
	}	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
