package com.oa.eastfirst.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.common.WeatherIconUtils;

import java.util.HashMap;

class SelectCountyItemClickListener implements AdapterView.OnItemClickListener {

	final SelectCounty county;
	SelectCountyItemClickListener(SelectCounty selectCounty) {
		county = selectCounty;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// position indexes the static mListCounty, so that list must match the adapter's order.
		HashMap<String, Object> map = SelectCounty.mListCounty.get(position);
		TextView txb = (TextView) view.findViewById(R.id.item_city_name);
		county.countyName = txb.getText().toString();
		// A missing "Url" becomes "".
		String url = map.get("Url") == null ? "" : map.get("Url").toString();
		// Unless isLunarSetting, ":" and url are appended. For example, "A" with url "u" is stored
		// as "A:u".
		if(!SelectProvince.isLunarSetting(county))
			county.countyName += ":" + url;
		county.editor.putString("key_province_name", county.provinceName);
		county.editor.putString("key_city_name", county.cityName);
		county.editor.putString("key_county_name", county.countyName);
		// commit() writes synchronously, so the names are saved before the update starts.
		county.editor.commit();
		
		WeatherIconUtils weatherIconUtils = new WeatherIconUtils(county, new SelectCountyUpdateHandler(this), county.countyName, 1, null);
		weatherIconUtils.execute();
		county.finish();
	}
}
