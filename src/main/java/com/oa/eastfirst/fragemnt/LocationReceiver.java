/*
 * Receiver for two location broadcasts that act only when the fragment's locType is 1. A located
 * city is stored on the fragment and the handler is asked to retitle and reload; the other action
 * only asks the handler to reload the stored city code.
 */
package com.oa.eastfirst.fragemnt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oa.orientWeather.weathersearch.CityLocation;

class LocationReceiver extends BroadcastReceiver {
    final WeatherDetailFragment fragment;
    
    LocationReceiver(WeatherDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("com.android.getlocation")) {
            if(this.fragment.locType == 1) {
                // The extra must be a CityLocation; homeItem is set before the handler message
                // that reads it.
                this.fragment.homeItem = (CityLocation)intent.getSerializableExtra("location_city");
                this.fragment.cityCode = this.fragment.homeItem.getCityCode();
                this.fragment.province = this.fragment.homeItem.getProvince();
                // Code 65672 makes WeatherDetailHandler set the title from homeItem and call
                // loadWeather with reload true.
                this.fragment.handler.sendEmptyMessage(65672);
            }
        } else if(intent.getAction().equals("com.android.getlocation.origion")) {
            if(this.fragment.locType == 1) {
                // Code 65680 reloads the existing cityCode with reload false.
                this.fragment.handler.sendEmptyMessage(65680);
            }
        }

    }
}
