package com.oa.eastfirst.view;

import com.oa.eastfirst.fragemnt.WeatherDetailFragment;
import com.oa.orientWeather.weathersearch.CityLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather pages and their cities, index-aligned, shared by the pager, the pages and city
 * management. The pages are read under three names and the cities under two: each name is the
 * same list.
 */
public class HomeViewManager {
    public static List<WeatherDetailFragment> fragmentList = new ArrayList<>();
    public static List<WeatherDetailFragment> pages = fragmentList;
    public static List<WeatherDetailFragment> cityPages = fragmentList;
    public static List<CityLocation> cityList = new ArrayList<>();
    public static List<CityLocation> cityLocations = cityList;
}
