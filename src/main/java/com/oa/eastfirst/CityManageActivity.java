package com.oa.eastfirst;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.adapter.CityManageAdapter;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.db.CityDbHelper;
import com.oa.eastfirst.ui.widget.DragGridView;
import com.oa.orientWeather.weathersearch.CityLocation;
import com.oa.orientWeather.weathersearch.SearchWeatherActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * City management: a tile for each saved city with its weather, in page order. In edit mode a
 * tile's close button deletes the city; a long press drags a tile to another place; the add tile
 * opens city search. Leaving stores the new order and has the weather pages rebuilt.
 */
public class CityManageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public boolean isUpdate;
    public boolean isChange;
    private final List<CityLocation> cities = new ArrayList<>();
    private CityDbHelper dbHelper;
    private CityManageAdapter adapter;
    private TextView editButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_manage_layout);
        dbHelper = new CityDbHelper(this);
        cities.addAll(dbHelper.getCities());
        adapter = new CityManageAdapter(this, cities);
        DragGridView grid = (DragGridView) findViewById(R.id.city_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        editButton = (TextView) findViewById(R.id.tv_edit);
        editButton.setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_edit) {
            adapter.setEditMode(!adapter.isEditMode());
        } else {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == cities.size()) {
            startActivityForResult(new Intent(this, SearchWeatherActivity.class), 10086);
        }
    }

    public void setEditMode(boolean editMode) {
        editButton.setText(editMode ? R.string.complete : R.string.edit);
    }

    /** Editing is over: with no city left there is nothing to edit. */
    public void setComplete() {
        editButton.setVisibility(cities.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            cities.clear();
            cities.addAll(dbHelper.getCities());
            adapter.notifyDataSetChanged();
            setComplete();
        }
    }

    @Override
    public void finish() {
        if (isChange) {
            dbHelper.saveCities(cities);
        }
        if (isUpdate) {
            sendBroadcast(new Intent("com.oa.eastfirst.UPDATE_WEATHER_SERVICE"));
        }
        super.finish();
    }
}
