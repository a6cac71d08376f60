/*
 * Keeps a weather notification updated. With the notification preference on at creation, it
 * requests weather for the stored location code and starts a repeating timer. Each WidgetTimerTask
 * tick reaches WidgetRefreshHandler, which requests again. Each answer goes to WeatherCallback,
 * which fills weatherInfo and calls showNotification. That leaves notification and
 * notificationManager in fields that WidgetActionHandler, the bound interface, later changes.
 */
package com.oa.eastfirst.logic;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.androidquery.AQuery;
import com.eastweather.R;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.entity.WeatherDetailInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class WidgetService extends Service {
	
	private AQuery aQuery;
	
	/**
	 * Written by WeatherCallback and read by showNotification.
	 */
	WeatherDetailInfo weatherInfo = new WeatherDetailInfo();

	private Timer timer = null;

	private TimerTask timerTask = null;

	Handler handler = new WidgetRefreshHandler(this);
	
	private IBinder binder = new WidgetActionHandler(this);

	NotificationManager notificationManager;
	
	Notification notification;

	NotificationCompat.Builder notificationBuilder;
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		super.onCreate();
		aQuery = new AQuery(this);
		boolean show_motification_weather = PreferenceUtils.getBoolean(DisplayUtils.getContext(), "motification_weather", true);
		if (show_motification_weather) {
			final String code = PreferenceUtils.getString(this, "location_code", "");
			requestWeather(code);
			startTimer();
		}
	}
	
	public void startTimer() {
		// Cancelling any previous timer means a second call replaces the schedule. Ticks start
		// after one minute and repeat each minute.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		timerTask = new WidgetTimerTask(this);
		timer.schedule(timerTask, 60 * 1000, 60 * 1000);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}
	
	public void requestWeather(String locationCode) {
		// Created here if still absent, so this method never uses a null aQuery.
		if (aQuery == null) {
			aQuery = new AQuery(this);
		}
		// The code is appended as the citycode parameter, empty if none is stored. Each request
		// gets a new WeatherCallback.
		aQuery.ajax("http://api.weather.example/Weather2/?citycode=" + locationCode,
				JSONObject.class, new WeatherCallback(this));
	}
	
	public void showNotification() {
		// This assignment is what makes notificationManager non-null for WidgetActionHandler.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		RemoteViews remoteViews = new RemoteViews(getPackageName(),
				R.layout.weather_notification_layout);
		remoteViews.setTextViewText(R.id.tv_notify_weather, weatherInfo.getWeather_day() + " " + weatherInfo.getTemp());
		// The city label is the located city whose location_code is asked, 上海 until one is stored.
		remoteViews.setTextViewText(R.id.tv_notify_city,PreferenceUtils.getString(this, "location_citys", "上海"));
		remoteViews.setTextViewText(R.id.tv_notify_air, weatherInfo.getAqi_info() + " "
				+ weatherInfo.getAqi_level());
		remoteViews.setTextViewText(R.id.tv_notify_time, weatherInfo.getTime() + "发布");
		remoteViews.setImageViewResource(R.id.notification_icon, weatherInfo.getWeatherIcon());
		notificationBuilder = new NotificationCompat.Builder(this)
				.setContent(remoteViews).setSmallIcon(R.drawable.icon_weather);
		notification = notificationBuilder.build();
		notification.contentView = remoteViews;
		notification.contentIntent = PendingIntent.getActivity(this, 0,
				this.getPackageManager().getLaunchIntentForPackage("com.eastweather"), 0);
		int notification_clear = PreferenceUtils.getInt(this,
				"notification_clear", 2);
		// Value 1 replaces all flags with auto-cancel, 2 (also the default) adds the ongoing flag,
		// and any other value keeps the builder's flags.
		if (notification_clear == 1) {
			notification.flags = Notification.FLAG_AUTO_CANCEL;
		} else if (notification_clear == 2) {
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
		}
		// Id 110 makes each call replace the same notification.
		notificationManager.notify(110, notification);
		Log.e("zb", "showNewsNotifications");
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

}
