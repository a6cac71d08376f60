package com.oa.eastfirst.fragemnt;

import android.view.View;

class WeatherTipClickListener implements View.OnClickListener {
    final WeatherDetailFragment fragment;
    
    WeatherTipClickListener(WeatherDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        String title = this.fragment.currentInfo.getCityName() + "今日天气提醒";
        // Comma-separated: temperature, wind direction with strength in 级, weather, then dressing
        // advice.
        String content = "温度" + this.fragment.currentInfo.getTemp() + "," + this.fragment.currentInfo.getWind_direction() + this.fragment.currentInfo.getWind_strength() + "级," + this.fragment.currentInfo.getWeather() + "," + this.fragment.currentInfo.getDressing_advice();
    }
}
