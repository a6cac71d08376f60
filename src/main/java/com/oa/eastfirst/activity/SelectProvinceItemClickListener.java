/*
 * On a province tap it opens SelectCity with the tapped row's name and position, then finishes
 * this screen.
 */
package com.oa.eastfirst.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eastweather.R;

class SelectProvinceItemClickListener implements AdapterView.OnItemClickListener{
	
	final SelectProvince activity;
	SelectProvinceItemClickListener(SelectProvince selectProvince) {
		activity = selectProvince;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			Intent intent = new Intent(activity,SelectCity.class);
			TextView nameView = (TextView) view.findViewById(R.id.item_city_name);
			String name = nameView.getText().toString();
			// The province's list position is sent under the key city_id, and its name under
			// province_name.
			intent.putExtra("city_id", position);
			intent.putExtra("province_name", name);
			activity.startActivity(intent);
			
			activity.finish();
		
	}
}
