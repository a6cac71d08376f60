/*
 * Turns a weather JSON reply into fields on WeatherWidgetUpdateService and posts message 0x9999 so
 * the service's handler redraws the widget. The temperature gets a degree sign, and the current
 * hour picks the weather text.
 */
package com.oa.eastfirst.service;

import android.util.Log;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

class WeatherUpdateCallback extends AjaxCallback<JSONObject> {
	final WeatherWidgetUpdateService service;
	WeatherUpdateCallback(final WeatherWidgetUpdateService service){
		this.service = service;
	}
	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleResponse(url, json, status);
	}
	public void handleResponse(String url, JSONObject json, AjaxStatus status) {
		super.callback(url, json, status);
		try {
			// A null reply, or one without "result", changes nothing and sends no redraw.
			if (json != null && json.opt("result") != null) {
				JSONObject result = json.getJSONObject("result");
				JSONObject current = result.getJSONObject("today");
				service.temp = current.getString("temp") + "°";
				service.aqi = current.getString("aqi");
				Calendar calendar = Calendar.getInstance();
				int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
				// Day is 07:00 to 17:59, so hour 6 or hour 18 fails the test and takes
				// weather_night.
				if(hourOfDay > 6 && hourOfDay < 18){
					 service.weather = current.getString("weather_day");
				}else{
					 service.weather = current.getString("weather_night");
				}
				service.handler.sendEmptyMessage(0x9999);
				Log.e("zb", "service_start");
			}
		} catch (JSONException e) {
			// On a missing key the redraw still runs, showing the fields set before the failure,
			// e.g. a new temp beside the old weather.
			service.handler.sendEmptyMessage(0x9999);
			e.printStackTrace();
		}
	}
}
