/*
 * Receives the weather request's JSON for WidgetService, copies the result.today fields into the
 * service's shared weatherInfo and then redraws the notification.
 */
package com.oa.eastfirst.logic;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.eastweather.R;
import com.oa.eastfirst.common.WeatherIconUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WeatherCallback extends AjaxCallback<JSONObject> {

	final WidgetService service;

	WeatherCallback(WidgetService service) {
		this.service = service;
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		parseWeather(url, json, status);
	}
	
	public void parseWeather(String url, JSONObject json, AjaxStatus status) {
		// 请求失败时没有返回数据
		if (json == null) {
			return;
		}
		JSONObject todayObject = null;
		// Any missing key throws a JSONException, which is only printed. Fields set before the
		// failure keep their new values and showNotification is skipped, so the old notification
		// stays.
		try {
			todayObject = json.getJSONObject("result").getJSONObject("today");
			service.weatherInfo.setAqi_level(todayObject.getString("aqi_level"));
			service.weatherInfo.setAqi_info(todayObject.getString("aqi_info"));
			service.weatherInfo.setTemp(todayObject.getString("temp") + service.getString(R.string.temp));
			final String weather_day = todayObject.getString("weather_day");
			service.weatherInfo.setWeather_day(weather_day);
			service.weatherInfo.setTime(todayObject.getString("time"));
			// The icon is derived from the weather_day text, not read from the JSON.
			service.weatherInfo.setWeatherIcon(WeatherIconUtils.getWeatherIcon(weather_day));
			service.showNotification();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
