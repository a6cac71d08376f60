package com.oa.eastfirst.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.eastweather.R;
import com.oa.eastfirst.db.CityDbHelper;
import com.oa.orientWeather.weathersearch.CityLocation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Weather text to its icon; and, as a task, a picked city ("name:code") added as a weather page once
 * its weather is fetched: the handler hears 17 on success and 16 on failure.
 */
public class WeatherIconUtils {
    private final Context context;
    private final Handler handler;
    private final String cityName;

    /** type and extra are the picker's own values, which the task does not use. */
    public WeatherIconUtils(Context context, Handler handler, String cityName, int type, Object extra) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.cityName = cityName;
    }

    public void execute() {
        final String[] nameAndCode = cityName.split(":");
        if (nameAndCode.length < 2) {
            handler.sendEmptyMessage(16);
            return;
        }
        new AQuery(context).ajax("http://api.weather.example/Weather2/?citycode=" + nameAndCode[1],
                JSONObject.class, -1, new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject json, AjaxStatus status) {
                        if (json == null) {
                            handler.sendEmptyMessage(16);
                            return;
                        }
                        addCity(nameAndCode[0], nameAndCode[1]);
                        handler.sendEmptyMessage(17);
                    }
                });
    }

    /** Stores the city, unless it is saved already, and has the weather pages rebuilt. */
    private void addCity(String name, String code) {
        CityDbHelper dbHelper = new CityDbHelper(context);
        for (CityLocation saved : dbHelper.getCities()) {
            if (code.equals(saved.getCityCode())) {
                return;
            }
        }
        CityLocation city = new CityLocation();
        city.setCityCode(code);
        city.setCityName(name);
        city.setRealCity(name);
        city.setProvince("");
        try {
            for (JSONObject county : CityList.counties(context)) {
                if (code.equals(county.getString("Url"))) {
                    city.setProvince(county.getString("province"));
                }
            }
        } catch (JSONException e) {
            // The city keeps the empty province.
        }
        dbHelper.addCity(city);
        context.sendBroadcast(new Intent("com.oa.eastfirst.UPDATE_WEATHER_SERVICE"));
    }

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
