package com.oa.eastfirst.activity;

import android.view.View;

/**
 * Close button listener that finishes the activity.
 */
class SelectCityCloseListener implements View.OnClickListener{

	final SelectCity city;
	SelectCityCloseListener(SelectCity selectCity) {
		city = selectCity;
	}
	@Override
	public void onClick(View v) {
		city.finish();		
	}	
}
