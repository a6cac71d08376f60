/*
 * Click listener that opens SearchWeatherActivity from the fragment's activity, with no extras on
 * the intent.
 */
package com.oa.eastfirst.fragemnt;

import android.content.Intent;
import android.view.View;

import com.oa.orientWeather.weathersearch.SearchWeatherActivity;

class SearchClickListener implements View.OnClickListener {
    final WeatherDetailFragment fragment;
    
    SearchClickListener(WeatherDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.activity, SearchWeatherActivity.class);
        this.fragment.activity.startActivity(intent);
    }
}
