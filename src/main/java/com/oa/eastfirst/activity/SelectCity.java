/*
 * City picker for one province. "city_id" selects the province's entry in the CityList JSON array,
 * and the names in its "cities" array fill the list built by SelectProvince.showList.
 */
package com.oa.eastfirst.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.eastweather.R;
import com.oa.eastfirst.adapter.CityListAdapter;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.common.CityList;

import org.json.JSONException;

/**
 * The cities of the province picked in SelectProvince ("city_id" is its position).
 */
public class SelectCity extends BaseActivity {
    String provinceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in the field for this screen's listeners.
        provinceName = getIntent().getStringExtra("province_name");
        ListView list = SelectProvince.showList(this, R.string.select_city);
        try {
            // With no "city_id" extra the index is 0, which is the first province.
            list.setAdapter(new CityListAdapter(this, SelectProvince.names(CityList.read(this)
                    .getJSONObject(getIntent().getIntExtra("city_id", 0)).getJSONArray("cities"))));
        } catch (JSONException e) {
            // Bad or missing JSON closes the screen before any listener is set.
            finish();
            return;
        }
        list.setOnItemClickListener(new SelectCityItemClickListener(this));
        findViewById(R.id.iv_left).setOnClickListener(new SelectCityCloseListener(this));
    }
}
