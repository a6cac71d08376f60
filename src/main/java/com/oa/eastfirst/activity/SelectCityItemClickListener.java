package com.oa.eastfirst.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eastweather.R;

class SelectCityItemClickListener implements AdapterView.OnItemClickListener {
	
	final SelectCity city;
	SelectCityItemClickListener(SelectCity selectCity) {
		city = selectCity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The city name comes from the tapped row's text.
		TextView txb = (TextView) view.findViewById(R.id.item_city_name);
		String cityName = txb.getText().toString();
		Intent intent = new Intent();
		intent.putExtra("province_name", city.provinceName);
		intent.putExtra("city_name", cityName);
		intent.setClass(city, SelectCounty.class);
		// city_id carries the list position. County selection opens and this screen finishes.
		intent.putExtra("city_id", position);
		city.startActivity(intent);
		city.finish();
	}
}
