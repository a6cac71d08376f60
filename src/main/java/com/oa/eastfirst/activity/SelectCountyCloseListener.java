/*
 * Close button handler that finishes the county selection screen without saving a choice.
 */
package com.oa.eastfirst.activity;

import android.view.View;

class SelectCountyCloseListener implements View.OnClickListener{

	final SelectCounty activity;
	SelectCountyCloseListener(SelectCounty selectCounty) {
		activity = selectCounty;
	}
	@Override
	public void onClick(View v) {
		activity.finish();		
	}	
}
