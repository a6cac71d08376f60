/*
 * Close button handler that finishes the city selection screen without choosing a city.
 */
package com.oa.eastfirst.activity;

import android.view.View;

class SelectCityCloseListener implements View.OnClickListener{

	final SelectCity activity;
	SelectCityCloseListener(SelectCity selectCity) {
		activity = selectCity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();		
	}	
}
