package com.oa.eastfirst.view;

import com.oa.eastfirst.fragemnt.WeatherDetailFragment;
import com.oa.orientWeather.weathersearch.CityLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather pages and their cities, index-aligned, shared by the pager, the pages and city
 * management.
 */
public class HomeViewManager {
    public static List<WeatherDetailFragment> fragmentList = new ArrayList<>();
    public static List<CityLocation> cityList = new ArrayList<>();
}
