/*
 * Builds the whole screen from intent extras. The aqi, its rating and the update time go into two
 * text views. Each AQIInfo in the serialized aqi.data list becomes one formatted row of a plain
 * ArrayAdapter list. The left button closes the screen.
 */
package com.oa.eastfirst.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.entity.AQIInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A city's air quality: the current AQI with its rating and update time, and the hourly readings
 * of the last 24 hours.
 */
public class AirConditionActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.air_condition_layout);
        findViewById(R.id.iv_left).setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_aqi)).setText(extras.getString("aqi") + "  " + extras.getString("aqi_info"));
        ((TextView) findViewById(R.id.update_time)).setText(extras.getString("update_time") + getString(R.string.update));
        // Each row is the aqi_row string filled with six values in order: time, AQI, PM2.5, PM10,
        // getN2 and O3.
        List<String> rows = new ArrayList<>();
        // The cast is unchecked: the extra must hold an ArrayList of AQIInfo, and if the extra is
        // missing the loop fails on null.
        for (AQIInfo info : (ArrayList<AQIInfo>) extras.getSerializable("aqi.data")) {
            rows.add(getString(R.string.aqi_row, info.getTime(), info.getAqi(), info.getPm2_5(),
                    info.getPm10(), info.getN2(), info.getO3()));
        }
        ((ListView) findViewById(R.id.listView_aqi)).setAdapter(
                new ArrayAdapter<>(this, R.layout.aqi_item, rows));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
