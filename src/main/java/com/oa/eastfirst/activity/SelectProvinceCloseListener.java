/*
 * Close button handler that finishes the province selection screen.
 */
package com.oa.eastfirst.activity;

import android.view.View;

class SelectProvinceCloseListener implements View.OnClickListener{
	
	final SelectProvince activity;
	
	SelectProvinceCloseListener(SelectProvince selectProvince) {
		activity = selectProvince;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
