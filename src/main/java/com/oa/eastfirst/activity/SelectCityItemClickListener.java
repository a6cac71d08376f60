/*
 * On a city tap it opens SelectCounty with the province name, the tapped row's city name and its
 * list position. It then finishes this screen so that back skips it.
 */
package com.oa.eastfirst.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eastweather.R;

class SelectCityItemClickListener implements AdapterView.OnItemClickListener {
	
	final SelectCity activity;
	SelectCityItemClickListener(SelectCity selectCity) {
		activity = selectCity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		TextView nameView = (TextView) view.findViewById(R.id.item_city_name);
		String cityName = nameView.getText().toString();
		Intent intent = new Intent();
		intent.putExtra("province_name", activity.provinceName);
		intent.putExtra("city_name", cityName);
		intent.setClass(activity, SelectCounty.class);
		// The row position in the list is sent as city_id.
		intent.putExtra("city_id", position);
		activity.startActivity(intent);
		activity.finish();
	}
}
