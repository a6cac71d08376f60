/*
 * Handles the weather reply for one city tile and writes the result into that tile's icon,
 * temperature text and spinner. The reply must contain result.today, result.today_24 and
 * result.future[0]. The icon comes from the hourly entry for the current hour, or from today's day
 * or night weather when no hourly entry matches. The text is the first future day's temperatures,
 * lowest first. A non-200 status, a null body, a missing field or a temperature that is not an
 * integer posts a LoadFailRunnable after one second.
 */
package com.oa.eastfirst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.eastweather.R;
import com.oa.eastfirst.common.WeatherIconUtils;
import com.oa.eastfirst.entity.WeatherDetailInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WeatherCallback extends AjaxCallback {
    final CityManageAdapter adapter;
    private final ProgressBar progressBar;
    private final ImageView iconView;
    private final TextView tempView;

    WeatherCallback(CityManageAdapter adapter, ProgressBar progressBar, ImageView iconView, TextView tempView) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.iconView = iconView;
        this.tempView = tempView;
    }

    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        // The cast holds because loadWeather requests JSONObject.class from AQuery.
        parseWeather(url, (JSONObject) object, status);
    }

    public void parseWeather(String url, JSONObject json, AjaxStatus status) {
        JSONObject result = null;
        try {
            if (status.getCode() == 200 && json != null) {
                result = json.getJSONObject("result");
            } else {
                // postDelayed runs the failure display on the view's UI thread after 1000 ms.
                progressBar.postDelayed(new LoadFailRunnable(this, progressBar, iconView, tempView), 1000);
                return;
            }
            JSONObject today = result.getJSONObject("today");
            // today must carry "temp"; if the key is missing, getString throws and the failure
            // state is shown.
            today.getString("temp");
            iconView.setVisibility(View.VISIBLE);
            JSONArray today_24_array = result.getJSONArray("today_24");
            List<WeatherDetailInfo> timeInfos = new ArrayList<WeatherDetailInfo>();
            for (int i = 0; i < today_24_array.length(); i++) {
                JSONObject info = today_24_array.getJSONObject(i);
                WeatherDetailInfo detailInfo = new WeatherDetailInfo();
                // opt returns null only when the key is absent, so a missing temp or weather
                // simply leaves that field unset.
                if (info.opt("temp") != null) {
                    detailInfo.setTemp(info.getString("temp"));
                }
                if (info.opt("weather") != null) {
                    detailInfo.setWeather(info.getString("weather"));
                    detailInfo.setWeatherIcon(WeatherIconUtils.getWeatherIcon(detailInfo.getWeather()));
                }
                // optString returns an empty string, never null, for a missing key. This branch
                // therefore always runs, and getString throws when "time" is absent.
                if (info.optString("time") != null) {
                    detailInfo.setTime(info.getString("time"));
                    timeInfos.add(detailInfo);
                }
            }
            // A result of -1 means no hourly entry matched, which selects the day/night fallback
            // below.
            int hour_index = TwentyFourHourWeatherView.indexOfCurrentHour(timeInfos);
            if (hour_index != -1) {
                WeatherDetailInfo value = timeInfos.get(hour_index);
                String weather = value.getWeather();
                iconView.setImageResource(WeatherIconUtils.getWeatherIcon(weather));
            } else {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                // Hours 6 to 17 count as day. Example: at hour 18 the night icon for weather_night
                // is used.
                if (hour >= 6 && hour < 18) {
                    iconView.setImageResource(WeatherIconUtils.getWeatherIcon(today.getString("weather_day")));
                } else {
                    iconView.setImageResource(WeatherIconUtils.getNightIcon(today.getString("weather_night")));
                }

            }
            JSONArray future_array = result.getJSONArray("future");
            // Only the first future entry is used, and its day and night temperatures form the
            // range.
            JSONObject future = future_array.getJSONObject(0);
            String tempday = future.getString("temp_day");
            String tempnight = future.getString("temp_night");
            if (tempday == null) {
                tempday = "";
            }
            if (tempnight == null) {
                tempnight = "";
            }
            // Both values must be integer strings; text such as "" or "25.5" throws
            // NumberFormatException, which is caught below.
            int dayTemp = Integer.parseInt(tempday);
            int nightTemp = Integer.parseInt(tempnight);
            // The lower value is always written first. Example: day 30, night 22 gives 22, the
            // temp string, "~", 30 and the temp string again.
            if (dayTemp > nightTemp) {
                tempView.setText(new StringBuilder(tempnight).append(adapter.context.getString(R.string.temp)).append("~").append(tempday).append(adapter.context.getString(R.string.temp)).toString());
            } else if (dayTemp == nightTemp) {
                tempView.setText(new StringBuilder(tempday).append(adapter.context.getString(R.string.temp)).toString());
            } else {
                tempView.setText(new StringBuilder(tempday).append(adapter.context.getString(R.string.temp)).append("~").append(tempnight).append(adapter.context.getString(R.string.temp)).toString());
            }
            // Reached only when every field parsed; a missing field or a temperature that is no
            // integer shows the failure state instead.
            progressBar.setVisibility(View.GONE);
        } catch (JSONException | NumberFormatException e) {
            // Any parse failure reaches this point, and the tile switches to its failure state
            // after one second.
            e.printStackTrace();
            progressBar.postDelayed(new LoadFailRunnable(this, progressBar, iconView, tempView), 1000);
        }
    }
}
