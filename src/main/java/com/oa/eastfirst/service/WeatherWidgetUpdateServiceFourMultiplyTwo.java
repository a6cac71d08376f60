/*
 * Draws the 4x2 widget on start and on each time broadcast, and requests weather on start or on
 * the UPDATE_WEATHER_SERVICE broadcast. Fetched values reach temp, weather, aqi and aqiInfo
 * through the callback, which posts 0x9999 so the handler calls updateWidget. Every redraw
 * rebuilds all views from the current time, the stored city and the last weather, because
 * updateAppWidget replaces the full view set.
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
import com.oa.eastfirst.WeatherWidgetProviderFourMultiplyTwo;
import com.oa.eastfirst.common.NetworkUtil;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.common.WeatherIconUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Same flow for the WeatherWidgetProviderFourMultiplyTwo 4x2 widget, which also shows the weather
 * text and air quality. All values are filled by WeatherUpdateCallbackFourMultiplyTwo.
 */
public class WeatherWidgetUpdateServiceFourMultiplyTwo extends Service{
	private static final IntentFilter timeFilter; 
	/**
	 * Must match the 0x9999 sent by WeatherUpdateCallbackFourMultiplyTwo. It is a compile-time constant, so the
	 * switch accepts it.
	 */
	private final int refreshMessage = 0x9999;
	String temp, aqi, weather, aqiInfo;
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
			// The filter admits only the four listed actions, so action is never another value
			// here.
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_TIME_CHANGED)
					|| action.equals(Intent.ACTION_TIMEZONE_CHANGED)
					|| action.equals(Intent.ACTION_TIME_TICK)) {
				// Each tick redraws the time, the date/weekday and city views and the weather
				// fetched last.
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
		// Time ticks come once a minute and only to receivers registered at runtime like this one,
		// and it stays registered until onDestroy.
		registerReceiver(timeReceiver, timeFilter);
	}
	
	private static RemoteViews buildViews(Context context) {
		RemoteViews weatherViews = new RemoteViews(context.getPackageName(),
				R.layout.weather_widget_4multiply2);

		// 构建views
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
		//设置时间
		weatherViews.setTextViewText(R.id.weather_widget_4m2time, new SimpleDateFormat("HH:mm").format(new Date()));
		//设置日期和星期
		weatherViews.setTextViewText(R.id.weather_widget_4m2date, sdf.format(new Date()) + " " +NetworkUtil.getWeekday(new Date()));
		weatherViews.setTextColor(R.id.weather_widget_4m2date, Color.WHITE);
		// The city comes from the location_citys preference, with a fixed fallback text when it is
		// absent.
		weatherViews.setTextViewText(R.id.weather_widget_4m2city, PreferenceUtils.getString(context, "location_citys", "定位失败"));
		return weatherViews;
	}

	/**
	 * Shows time, date and city only; the weather views revert to the layout defaults, since the
	 * whole view set is replaced.
	 */
	static void refreshWidget(Context context) {
		RemoteViews views = buildViews(context);
		ComponentName provider = new ComponentName(context,
				WeatherWidgetProviderFourMultiplyTwo.class);
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		appWidgetManager.updateAppWidget(provider, views);
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		updateWidget();
		fetchWeather();
		// START_STICKY lets the system recreate the service after a kill.
		return START_STICKY;
	}
	String baseUrl = "http://weather.example/Weather2/?citycode=";
	public void fetchWeather() {
			AQuery mAQuery = new AQuery(this);
			// Uses the saved location_code, or a fixed code when none is stored.
			String url = baseUrl + PreferenceUtils.getString(this, "location_code", "101020600");
			mAQuery.ajax(url, JSONObject.class, new WeatherUpdateCallbackFourMultiplyTwo(this));
	}
	public void updateWidget(){
		// The clock, date and city go along, so a weather update does not blank them.
		RemoteViews views = buildViews(this);
		ComponentName provider = new ComponentName(WeatherWidgetUpdateServiceFourMultiplyTwo.this,
				WeatherWidgetProviderFourMultiplyTwo.class);
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(this);
		// Until a reply parses, temp is null and the weather views keep their layout values.
		if (temp != null) {
			views.setImageViewResource(R.id.weather_widget_4m2icon,
					WeatherIconUtils.getWeatherIcon(weather));
			views.setTextViewText(R.id.weather_widget_4m2weather, weather);
			views.setTextViewText(R.id.weather_widget_4m2temp, temp);
			// e.g. aqi "75" gives "75·" followed by aqiInfo.
			views.setTextViewText(R.id.weather_widget_4m2taqi, aqi + "·" + aqiInfo);
		}
		appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(provider), views);
	}
	@Override
	public void onDestroy() {
		Intent localIntent = new Intent(this, WeatherWidgetUpdateServiceFourMultiplyTwo.class);
		// Requests a new start of this service before the receiver is released.
		startService(localIntent);
		unregisterReceiver(timeReceiver);
		super.onDestroy();
	}

}
