/*
 * Lists the counties of one city. It reads the whole province table through CityList and finds the
 * province by the "province_name" extra. It then takes the city at the "city_id" index, 0 when
 * that extra is absent, and turns the city's "counties" array into adapter rows with
 * SelectProvince.names. Layout and title come from SelectProvince.showList, so province, city and
 * county pickers share one screen.
 */
package com.oa.eastfirst.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import com.eastweather.R;
import com.oa.eastfirst.adapter.CityListAdapter;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.common.CityList;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.List;

/**
 * The counties of the city picked in SelectCity; picking one stores it and adds its weather page.
 */
public class SelectCounty extends BaseActivity {
    /**
     * Static, so the rows outlive this instance; when no province name matches, the field keeps
     * its previous value.
     */
    static List<HashMap<String, Object>> mListCounty;
    String provinceName;
    String cityName;
    String countyName;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        provinceName = getIntent().getStringExtra("province_name");
        cityName = getIntent().getStringExtra("city_name");
        editor = getSharedPreferences("select_city", Context.MODE_PRIVATE).edit();
        ListView list = SelectProvince.showList(this, R.string.select_county);
        try {
            JSONArray provinces = CityList.read(this);
            for (int i = 0; i < provinces.length(); i++) {
                // The loop does not stop at a match, so with duplicate province names the last one
                // wins.
                if (provinces.getJSONObject(i).getString("Name").equals(provinceName)) {
                    mListCounty = SelectProvince.names(provinces.getJSONObject(i).getJSONArray("cities")
                            .getJSONObject(getIntent().getIntExtra("city_id", 0)).getJSONArray("counties"));
                }
            }
        } catch (JSONException e) {
            // A missing key or an out-of-range city index throws here and ends the screen before
            // any adapter is set.
            finish();
            return;
        }
        list.setAdapter(new CityListAdapter(this, mListCounty));
        list.setOnItemClickListener(new SelectCountyItemClickListener(this));
        findViewById(R.id.iv_left).setOnClickListener(new SelectCountyCloseListener(this));
    }
}
