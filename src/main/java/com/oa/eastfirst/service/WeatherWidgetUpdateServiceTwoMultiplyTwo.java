/*
 * Drives the 2x2 widget. On start it draws and fetches, the receiver registered in onCreate
 * redraws on each time broadcast, and the app's UPDATE_WEATHER_SERVICE broadcast refetches. The
 * callback writes temp and weather here and posts 0x9999, which the handler turns into
 * updateWidget. Each redraw rebuilds every view, so the time is added again every time.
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
import com.oa.eastfirst.WeatherWidgetProviderTwoMultiplyTwo;
import com.oa.eastfirst.common.NetworkUtil;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.common.WeatherIconUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Same flow as WeatherWidgetUpdateService, but for the WeatherWidgetProviderTwoMultiplyTwo widget
 * and its 2x2 layout. Weather fields come from WeatherUpdateCallbackTwoMultiplyTwo.
 */
public class WeatherWidgetUpdateServiceTwoMultiplyTwo extends Service{
	private static final IntentFilter timeFilter; 
	/**
	 * Must equal the 0x9999 literal in WeatherUpdateCallbackTwoMultiplyTwo. A final constant is needed for the
	 * case label.
	 */
	private final int refreshMessage = 0x9999;
	String temp, weather;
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
			// The filter admits only the four listed actions, so action is never another value
			// here.
			if (action.equals(Intent.ACTION_TIME_CHANGED)
					|| action.equals(Intent.ACTION_TIMEZONE_CHANGED)
					|| action.equals(Intent.ACTION_TIME_TICK)) {
				// A clock tick redraws the time together with the weather fetched last.
				updateWidget();
			} else if (action.equals("com.oa.eastfirst.UPDATE_WEATHER_SERVICE")) {
				// Fetches weather asynchronously; the widget is redrawn when
				// WeatherUpdateCallbackTwoMultiplyTwo posts the message.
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
				R.layout.weather_widget_2multiply2);

		// 构建views
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		// e.g. 14:30 is formatted as "14:30" and put in the weather_widget_2date view, which holds
		// the time in this layout.
		String time = sdf.format(new Date());
		weatherViews.setTextColor(R.id.weather_widget_2date, Color.WHITE);
		weatherViews.setTextViewText(R.id.weather_widget_2date, time);
		return weatherViews;
	}

	/**
	 * Shows the time only; the weather views revert to the layout defaults, since the whole view
	 * set is replaced.
	 */
	static void refreshWidget(Context context) {
		RemoteViews views = buildViews(context);
		ComponentName provider = new ComponentName(context,
				WeatherWidgetProviderTwoMultiplyTwo.class);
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
			mAQuery.ajax(url, JSONObject.class, new WeatherUpdateCallbackTwoMultiplyTwo(this));
	}
	public void updateWidget(){
		// The clock goes along, so a weather update does not blank it.
		RemoteViews views = buildViews(this);
		ComponentName provider = new ComponentName(WeatherWidgetUpdateServiceTwoMultiplyTwo.this,
				WeatherWidgetProviderTwoMultiplyTwo.class);
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(this);
		// Until a reply parses, temp is null and the icon and temperature views keep their layout
		// values.
		if (temp != null) {
			views.setImageViewResource(R.id.weather_widget_2icon,
					WeatherIconUtils.getWeatherIcon(weather));
			// For temp "23°" the line reads "23°", then a space and NetworkUtil's weekday for
			// today.
			views.setTextViewText(R.id.weather_widget_2temp, temp+" "+NetworkUtil.getWeekday(new Date()));
		}
		appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(provider), views);
	}
	@Override
	public void onDestroy() {
		Intent localIntent = new Intent(this, WeatherWidgetUpdateServiceTwoMultiplyTwo.class);
		// Requests a new start of this service before the receiver is released.
		startService(localIntent);
		unregisterReceiver(timeReceiver);
		super.onDestroy();
	}

}
