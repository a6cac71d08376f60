/*
 * Handles code 10 for WeatherFragment. It resets the fragment's view and loads the first city from
 * the city database, adding CityDbHelper's first city back when the list is empty. Other codes are
 * ignored.
 */
package com.oa.eastfirst.fragemnt;

import android.os.Handler;
import android.os.Message;

import com.oa.eastfirst.db.CityDbHelper;
import com.oa.orientWeather.weathersearch.CityLocation;

import java.util.List;

class WeatherFragmentHandler extends Handler {
    final WeatherFragment fragment;
    
    WeatherFragmentHandler(WeatherFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        if(msg.what == 10) {
            this.fragment.resetView();
            CityDbHelper dbHelper = new CityDbHelper(this.fragment.getActivity());
            List<CityLocation> cities = dbHelper.getCities();
            // With every city deleted, the city a new install starts with comes back.
            if(cities.isEmpty()) {
                dbHelper.addCity(CityDbHelper.firstCity());
                cities = dbHelper.getCities();
            }
            // The helper is passed on with the city, so loadCity can keep using the same database
            // helper.
            this.fragment.loadCity(cities.get(0), dbHelper);
        }

    }
}
