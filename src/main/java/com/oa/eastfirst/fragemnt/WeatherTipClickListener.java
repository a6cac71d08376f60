/*
 * On click, builds a title and a one-line summary of today's weather from currentInfo, then opens
 * AlarmControlActivity with the two as extras.
 */
package com.oa.eastfirst.fragemnt;

import android.content.Intent;
import android.view.View;

import com.oa.eastfirst.AlarmControlActivity;

class WeatherTipClickListener implements View.OnClickListener {
    final WeatherDetailFragment fragment;
    
    WeatherTipClickListener(WeatherDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        String title = this.fragment.currentInfo.getCityName() + "今日天气提醒";
        // For example, temp 25, wind 东北风 and strength 3 give "温度25,东北风3级," followed by the weather
        // and the dressing advice.
        String content = "温度" + this.fragment.currentInfo.getTemp() + "," + this.fragment.currentInfo.getWind_direction() + this.fragment.currentInfo.getWind_strength() + "级," + this.fragment.currentInfo.getWeather() + "," + this.fragment.currentInfo.getDressing_advice();
        // The tip becomes a new reminder's name and text in the reminder list.
        this.fragment.activity.startActivity(new Intent(this.fragment.activity, AlarmControlActivity.class)
                .putExtra("name", title).putExtra("content", content));
    }
}
