package com.oa.eastfirst.activity;

import android.view.View;

/**
 * Close button listener that finishes the activity.
 */
class SelectCountyCloseListener implements View.OnClickListener{

	final SelectCounty county;
	SelectCountyCloseListener(SelectCounty selectCounty) {
		county = selectCounty;
	}
	@Override
	public void onClick(View v) {
		county.finish();		
	}	
}
