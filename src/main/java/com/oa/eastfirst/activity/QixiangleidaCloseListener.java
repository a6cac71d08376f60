/*
 * Click handler that finishes its QixiangleidaActivity whenever the attached view is clicked.
 */
package com.oa.eastfirst.activity;

import android.view.View;

class QixiangleidaCloseListener implements View.OnClickListener {
	final QixiangleidaActivity activity;
	QixiangleidaCloseListener(QixiangleidaActivity qixiangleidaActivity) {
		activity = qixiangleidaActivity;
	}	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
