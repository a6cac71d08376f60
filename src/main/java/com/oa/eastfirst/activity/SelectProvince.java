package com.oa.eastfirst.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.adapter.CityListAdapter;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.common.CityList;
import com.oa.eastfirst.common.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks a province, then SelectCity picks its city and SelectCounty the county to add.
 */
public class SelectProvince extends BaseActivity {

    /** The picker stores the county's name alone for the lunar-calendar setting, else "name:code". */
    public static boolean isLunarSetting(Context context) {
        return PreferenceUtils.getBoolean(context, "lunar_setting", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = showList(this, R.string.select_province);
        try {
            list.setAdapter(new CityListAdapter(this, names(CityList.read(this))));
        } catch (JSONException e) {
            finish();
            return;
        }
        list.setOnItemClickListener(new SelectProvinceItemClickListener(this));
        findViewById(R.id.iv_left).setOnClickListener(new SelectProvinceCloseListener(this));
    }

    /** Shows the picker's layout with the title, and gives its list. */
    static ListView showList(BaseActivity activity, int title) {
        activity.setContentView(R.layout.select_city_layout);
        ((TextView) activity.findViewById(R.id.title)).setText(title);
        return (ListView) activity.findViewById(R.id.listView_city);
    }

    /** Rows for CityListAdapter: each entry's "Name" (and, for counties, its "Url"). */
    static List<HashMap<String, Object>> names(JSONArray entries) throws JSONException {
        List<HashMap<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            HashMap<String, Object> row = new HashMap<>();
            row.put("Name", entries.getJSONObject(i).getString("Name"));
            row.put("Url", entries.getJSONObject(i).optString("Url"));
            rows.add(row);
        }
        return rows;
    }
}
