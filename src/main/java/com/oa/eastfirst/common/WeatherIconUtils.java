package com.oa.eastfirst.common;

import com.eastweather.R;

/**
 * Weather text to its icon.
 */
public class WeatherIconUtils {

    /** The daytime icon of a weather text. */
    public static int getWeatherIcon(String weather) {
        if (weather == null) {
            return R.drawable.ic_w_qing_day;
        }
        if (weather.contains("雷") || weather.contains("电")) {
            return R.drawable.ic_w_lei;
        } else if (weather.contains("雪")) {
            return R.drawable.ic_w_xue;
        } else if (weather.contains("雨")) {
            return R.drawable.ic_w_yu;
        } else if (weather.contains("霾") || weather.contains("沙") || weather.contains("尘")) {
            return R.drawable.ic_w_mai;
        } else if (weather.contains("雾")) {
            return R.drawable.ic_w_wu;
        } else if (weather.equals("阴")) {
            return R.drawable.ic_w_yin;
        } else if (weather.contains("云")) {
            return R.drawable.ic_w_duoyun_day;
        }
        return R.drawable.ic_w_qing_day;
    }

    /** The night icon of a weather text: clear and cloudy skies have their own. */
    public static int getNightIcon(String weather) {
        int icon = getWeatherIcon(weather);
        if (icon == R.drawable.ic_w_qing_day) {
            return R.drawable.ic_w_qing_night;
        } else if (icon == R.drawable.ic_w_duoyun_day) {
            return R.drawable.ic_w_duoyun_night;
        }
        return icon;
    }
}
