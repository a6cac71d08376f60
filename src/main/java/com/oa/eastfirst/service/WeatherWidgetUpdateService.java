/*
 * On start the service draws once and requests weather. Its receiver redraws on each clock or
 * time-zone change and refetches on the app's UPDATE_WEATHER_SERVICE broadcast.
 * WeatherUpdateCallback writes temp, aqi and weather here and posts 0x9999, and the handler then
 * calls updateWidget, which rebuilds the whole RemoteViews set each time.
 */
package com.oa.eastfirst.service;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.androidquery.AQuery;
import com.eastweather.R;
import com.oa.eastfirst.WeatherWidgetProvider;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.common.WeatherIconUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Keeps the widget of WeatherWidgetProvider updated: a clock refreshed by
 * system time broadcasts and weather fields filled by WeatherUpdateCallback.
 */
public class WeatherWidgetUpdateService extends Service{
	private static final IntentFilter timeFilter; 
	/**
	 * A private final int set from a literal is a constant expression, so it can serve as the case
	 * label; it must equal the 0x9999 the callback sends.
	 */
	private final int refreshMessage = 0x9999;
	String temp, aqi, weather;
	/**
	 * Handler() binds to the looper of the thread that creates the service, the main thread for a
	 * started service, so updateWidget runs there whatever thread posts 0x9999.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case refreshMessage:
				updateWidget();
				break;
			default:
				break;
			}
		}

	};
	// 时间更新接收器
	private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the four actions in timeFilter reach this receiver, so action is one of them.
			if (action.equals(Intent.ACTION_TIME_CHANGED)
					|| action.equals(Intent.ACTION_TIMEZONE_CHANGED)
					|| action.equals(Intent.ACTION_TIME_TICK)) {
				// Time broadcasts redraw the clock together with the weather fetched last.
				updateWidget();
			} else if (action.equals("com.oa.eastfirst.UPDATE_WEATHER_SERVICE")) {
				fetchWeather();
			}
		}
	};
	
	static {
		timeFilter = new IntentFilter();
		timeFilter.addAction(Intent.ACTION_TIME_TICK);
		timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction("com.oa.eastfirst.UPDATE_WEATHER_SERVICE");
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// ACTION_TIME_TICK is delivered once a minute and only to receivers registered in code, so
		// this registration is what keeps the clock moving.
		registerReceiver(timeReceiver, timeFilter);
	}
	
	private static RemoteViews buildViews(Context context) {
		RemoteViews weatherViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout);

		// 构建views
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String time = sdf.format(new Date());
		weatherViews.setTextColor(R.id.time, Color.WHITE);
		weatherViews.setTextViewText(R.id.time, time);
		return weatherViews;
	}

	/**
	 * Pushes the clock alone; updateAppWidget replaces the whole view set, so the weather views
	 * show the layout's defaults.
	 */
	static void refreshWidget(Context context) {
		RemoteViews views = buildViews(context);
		ComponentName provider = new ComponentName(context,
				WeatherWidgetProvider.class);
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		appWidgetManager.updateAppWidget(provider, views);
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		updateWidget();
		fetchWeather();
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}
	String baseUrl = "http://weather.example/Weather2/?citycode=";
	public void fetchWeather() {
			AQuery mAQuery = new AQuery(this);
			// Uses the saved location_code, or a fixed code when none is stored.
			String url = baseUrl + PreferenceUtils.getString(this, "location_code", "101020600");
			mAQuery.ajax(url, JSONObject.class, new WeatherUpdateCallback(this));
	}
	public void updateWidget(){
		// The clock goes along, so a weather update does not blank it.
		RemoteViews views = buildViews(this);
		ComponentName provider = new ComponentName(WeatherWidgetUpdateService.this,
				WeatherWidgetProvider.class);
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(this);
		// temp stays null until the first parsed reply, so earlier redraws show the clock only.
		if (temp != null) {
			views.setImageViewResource(R.id.widget_weather_icon,
					WeatherIconUtils.getWeatherIcon(weather));
			views.setTextViewText(R.id.widget_weather_temp, temp);
		}
		// getAppWidgetIds covers every placed instance of this provider.
		appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(provider), views);
	}
	@Override
	public void onDestroy() {
		Intent localIntent = new Intent(this, WeatherWidgetUpdateService.class);
		// Requests a new start of this service before the receiver is released.
		startService(localIntent);
		unregisterReceiver(timeReceiver);
		super.onDestroy();
	}

}
