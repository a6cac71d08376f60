package com.oa.eastfirst.activity;

import android.view.View;

/**
 * Close button listener that finishes the activity.
 */
class SelectProvinceCloseListener implements View.OnClickListener{
	
	final SelectProvince province;
	
	SelectProvinceCloseListener(SelectProvince selectProvince) {
		province = selectProvince;
	}
	
	@Override
	public void onClick(View v) {
		province.finish();
	}
}
