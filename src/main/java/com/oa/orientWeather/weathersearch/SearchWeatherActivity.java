package com.oa.orientWeather.weathersearch;

import com.oa.eastfirst.base.BaseActivity;

/**
 * City search, opened from the weather page; its screen comes with city management.
 */
public class SearchWeatherActivity extends BaseActivity {
}
