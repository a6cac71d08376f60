/*
 * Reads result.today from the 2x2 service's weather reply into its temp and weather fields and
 * posts 0x9999 to its handler, which calls updateWidget. Only fields of the service passed in
 * change.
 */
package com.oa.eastfirst.service;

import android.util.Log;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the weather response for WeatherWidgetUpdateServiceTwoMultiplyTwo: temperature and weather text only.
 */
class WeatherUpdateCallbackTwoMultiplyTwo extends AjaxCallback<JSONObject> {
	final WeatherWidgetUpdateServiceTwoMultiplyTwo service;
	WeatherUpdateCallbackTwoMultiplyTwo(final WeatherWidgetUpdateServiceTwoMultiplyTwo service){
		this.service = service;
	}
	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleResponse(url, json, status);
	}
	public void handleResponse(String url, JSONObject json, AjaxStatus status) {
		super.callback(url, json, status);
		try {
			// opt yields null for a missing "result", so such a reply, like a null one, leaves
			// everything as it was.
			if (json != null && json.opt("result") != null) {
				JSONObject result = json.getJSONObject("result");
				JSONObject current = result.getJSONObject("today");
				service.temp = current.getString("temp") + "°";
				Calendar calendar = Calendar.getInstance();
				int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
				// Hours 7 up to 17 use weather_day; e.g. 18:15 gives hour 18 and the night text.
				if(hourOfDay > 6 && hourOfDay < 18){
					 service.weather = current.getString("weather_day");
				}else{
					 service.weather = current.getString("weather_night");
				}
				service.handler.sendEmptyMessage(0x9999);
				Log.e("zb", "service_start");
			}
		} catch (JSONException e) {
			// A failed parse still posts the redraw, so the widget shows any fields written before
			// the error.
			service.handler.sendEmptyMessage(0x9999);
			e.printStackTrace();
		}
	}
}
