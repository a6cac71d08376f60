/*
 * On-the-hour observations screen. onCreate binds one ArrayAdapter to rows and one to stations,
 * then fires an AQuery request for a JSON array. onData keeps every item, formats a row for each
 * and collects the distinct station names. showStation rebuilds rows from the kept items for one
 * station, so no new request is needed.
 */
package com.oa.eastfirst.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.androidquery.AQuery;
import com.eastweather.R;
import com.oa.eastfirst.BaseStatusBarActivity;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 整点实况: the on-the-hour observations, a row each, the rows of the station picked in the spinner,
 * and a back button. The observations screen's title bar opens it.
 */
public class ZhengdianshikuangActivity extends BaseActivity {
    /**
     * The adapter's own backing list, changed in place and then refreshed with
     * notifyDataSetChanged.
     */
    final List<String> rows = new ArrayList<String>();
    final List<String> stations = new ArrayList<String>();
    /**
     * Every fetched object, kept so showStation can filter again without another request.
     */
    final List<JSONObject> items = new ArrayList<JSONObject>();
    ArrayAdapter<String> adapter;
    ArrayAdapter<String> stationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhengdianshikuang_layout);
        DisplayUtils.setStatusBarColor(this, "#154172");
        BaseStatusBarActivity.configContentBellowStatusBarView(findViewById(R.id.title_bar), this);
        findViewById(R.id.top_back).setOnClickListener(new ZhengdianFinishListener(this));
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        stationAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stations);
        spinner.setAdapter(stationAdapter);
        spinner.setOnItemSelectedListener(new ZhengdianSpinnerListener(this));
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setEmptyView(findViewById(R.id.emptyView));
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        // The current time is appended as the query string, so each request URL differs.
        new AQuery(this).ajax(UrlConfig.ZHENGDIAN_URL + "?" + System.currentTimeMillis(), JSONArray.class,
                new ZhengdianArrayCallback(this));
    }

    /** One row an hour and station; the spinner offers the stations. With no data the list stays empty. */
    void onData(JSONArray result) {
        // The null check sits in the loop condition: a null result adds nothing but still notifies
        // both adapters. Each call appends, so a second call adds the rows again.
        for (int i = 0; result != null && i < result.length(); i++) {
            JSONObject item = result.optJSONObject(i);
            items.add(item);
            rows.add(row(item));
            // Keeps the stations in first-seen order, without duplicates.
            if (!stations.contains(item.optString("station"))) {
                stations.add(item.optString("station"));
            }
        }
        adapter.notifyDataSetChanged();
        stationAdapter.notifyDataSetChanged();
    }

    /** Lists only the given station's rows. */
    void showStation(String station) {
        // Clears and refills the same list the adapter holds, so no new adapter is needed.
        rows.clear();
        for (JSONObject item : items) {
            if (item.optString("station").equals(station)) {
                rows.add(row(item));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private static String row(JSONObject item) {
        // Fields are joined by single spaces, and missing ones become empty strings: time 08:00,
        // station A, temp 21, rain 0 and wind 3 give "08:00 A 21 0 3".
        return item.optString("time") + " " + item.optString("station") + " " + item.optString("temp") + " "
                + item.optString("rain") + " " + item.optString("wind");
    }
}
