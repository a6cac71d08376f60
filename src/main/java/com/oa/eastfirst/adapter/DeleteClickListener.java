/*
 * Removes a city when its close button is tapped, in the adapter's list, the two shared
 * HomeViewManager lists and the database. Removing the last city sends the user to city search.
 */
package com.oa.eastfirst.adapter;

import android.content.Intent;
import android.view.View;

import com.oa.eastfirst.CityManageActivity;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.view.HomeViewManager;
import com.oa.orientWeather.weathersearch.CityLocation;
import com.oa.orientWeather.weathersearch.SearchWeatherActivity;

class DeleteClickListener implements View.OnClickListener {
    final CityManageAdapter adapter;
    private final CityLocation city;

    DeleteClickListener(CityManageAdapter adapter, CityLocation city) {
        this.adapter = adapter;
        this.city = city;
    }

    @Override
    public void onClick(View v) {
        // Removes the captured object from the adapter's list, matched by equals. The match below
        // uses the city code instead.
        adapter.cities.remove(city);
        ((CityManageActivity) adapter.context).isUpdate = true;
        // Only the first entry with a matching city code is removed, from both lists at the same
        // index, which keeps fragments aligned with cities.
        for (int i = 0; i < HomeViewManager.cityList.size(); i++) {
            if (HomeViewManager.cityList.get(i).getCityCode().equals(city.getCityCode())) {
                // Deleting the located city clears the stored location-related preferences.
                if (city.getLocationType() == 1) {
                    PreferenceUtils.putBoolean(adapter.context, "isShanghai", false);
                    PreferenceUtils.putBoolean(adapter.context, "need_update_toutiao", true);
                    PreferenceUtils.putString(adapter.context, "location_citys", "");
                }
                HomeViewManager.cityList.remove(i);
                HomeViewManager.fragmentList.remove(i);
                adapter.notifyDataSetChanged();
                adapter.dbHelper.deleteCity(city.getCityCode());
                break;
            }
        }
        // With no cities left, edit mode is ended and SearchWeatherActivity is started for a
        // result with the "from_me_fragment" extra set.
        if (adapter.cities.size() == 0) {
            Intent intent = new Intent(adapter.context, SearchWeatherActivity.class);
            intent.putExtra("from_me_fragment", true);
            ((CityManageActivity) adapter.context).setComplete();
            adapter.setEditMode(false);
            ((CityManageActivity) adapter.context).startActivityForResult(intent, 10086);
        }
    }
}
