/*
 * On a county tap it builds the saved county name and stores province, city and county in
 * preferences. It then starts a weather update for that county and closes the screen.
 */
package com.oa.eastfirst.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.common.WeatherIconUtils;

import java.util.HashMap;

class SelectCountyItemClickListener implements AdapterView.OnItemClickListener {

	final SelectCounty activity;
	SelectCountyItemClickListener(SelectCounty selectCounty) {
		activity = selectCounty;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The row data comes from the static mListCounty at the same position as the tapped row.
		HashMap<String, Object> map = SelectCounty.mListCounty.get(position);
		TextView nameView = (TextView) view.findViewById(R.id.item_city_name);
		activity.countyName = nameView.getText().toString();
		String url = map.get("Url") == null ? "" : map.get("Url").toString();
		// Unless isLunarSetting is true, the Url is appended after a colon. For example, "X" with
		// Url "u" saves "X:u", and a missing Url saves "X:".
		if(!SelectProvince.isLunarSetting(activity))
			activity.countyName += ":" + url;
		activity.editor.putString("key_province_name", activity.provinceName);
		activity.editor.putString("key_city_name", activity.cityName);
		activity.editor.putString("key_county_name", activity.countyName);
		activity.editor.commit();
		
		// The update reports back through SelectCountyUpdateHandler, and finish is called without
		// waiting for it.
		new WeatherIconUtils(activity, new SelectCountyUpdateHandler(this), activity.countyName, 1, null).execute();
		activity.finish();
	}
}
