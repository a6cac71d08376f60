/*
 * Fills temp, weather, aqi and aqiInfo on the 4x2 service from the reply's result.today object,
 * then posts 0x9999 so the service's handler runs updateWidget. Each field is written in turn, so
 * a JSONException leaves earlier fields new and later ones as before.
 */
package com.oa.eastfirst.service;

import android.util.Log;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the weather response for WeatherWidgetUpdateServiceFourMultiplyTwo, including the AQI value and its
 * description.
 */
class WeatherUpdateCallbackFourMultiplyTwo extends AjaxCallback<JSONObject> {
	final WeatherWidgetUpdateServiceFourMultiplyTwo service;
	WeatherUpdateCallbackFourMultiplyTwo(final WeatherWidgetUpdateServiceFourMultiplyTwo service){
		this.service = service;
	}
	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleResponse(url, json, status);
	}
	public void handleResponse(String url, JSONObject json, AjaxStatus status) {
		super.callback(url, json, status);
		try {
			// Without a reply or without "result", no message is sent, so the widget keeps what it
			// showed.
			if (json != null && json.opt("result") != null) {
				JSONObject result = json.getJSONObject("result");
				JSONObject current = result.getJSONObject("today");
				// A temp of "23" is stored as "23°".
				service.temp = current.getString("temp") + "°";
				Calendar calendar = Calendar.getInstance();
				int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
				// The test holds for hours 7 to 17, so 06:30 and 18:00 both show weather_night.
				if(hourOfDay > 6 && hourOfDay < 18){
					 service.weather = current.getString("weather_day");
				}else{
					 service.weather = current.getString("weather_night");
				}
				service.aqi = current.getString("aqi");
				service.aqiInfo = current.getString("aqi_info");
				service.handler.sendEmptyMessage(0x9999);
				Log.e("zb", "service_start");
			}
		} catch (JSONException e) {
			service.handler.sendEmptyMessage(0x9999);
			e.printStackTrace();
		}
	}
}
