/*
 * Runs the 2x2 home screen widget. Each update writes the current time and the weekday into the
 * widget layout and sets a repeating alarm that starts WeatherWidgetUpdateServiceTwoMultiplyTwo
 * about once a minute. onDisabled cancels that alarm.
 */
package com.oa.eastfirst;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.eastweather.R;
import com.oa.eastfirst.common.NetworkUtil;
import com.oa.eastfirst.service.WeatherWidgetUpdateServiceTwoMultiplyTwo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WeatherWidgetProviderTwoMultiplyTwo extends AppWidgetProvider {

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");//设置日期格式
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");//设置日期格式
		Date nowTime = new Date();
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.weather_widget_2multiply2);
		
		// The HH:mm time is written to weather_widget_2date, and the weekday, after one space, is
		// written to weather_widget_2temp.
		remoteViews.setTextViewText(R.id.weather_widget_2date, timeFormat.format(nowTime));
		remoteViews.setTextViewText(R.id.weather_widget_2temp, " "+NetworkUtil.getWeekday(nowTime));
		// Updating by ComponentName sends these views to every instance of this provider, not only
		// the ids passed in.
		appWidgetManager.updateAppWidget(new ComponentName(context, WeatherWidgetProviderTwoMultiplyTwo.class), remoteViews);
		
		
		Intent updateIntent = new Intent(context,WeatherWidgetUpdateServiceTwoMultiplyTwo.class);
		// Request code 0 and flags 0 let onDisabled rebuild an equal PendingIntent to cancel. A
		// repeated onUpdate reuses it, so the existing alarm is replaced instead of doubled.
		PendingIntent pendingIntent = PendingIntent
				.getService(context, 0, updateIntent, 0);

		AlarmManager alarmMan = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Calendar c = Calendar.getInstance();
		int second = c.get(Calendar.SECOND);
		// At second 20, the first run is 40 s later; then it repeats every minute on RTC, which
		// does not wake the device.
		int time = 60-second;
		alarmMan.setRepeating(AlarmManager.RTC, time*1000 + System.currentTimeMillis(), 60000, pendingIntent);
		
		
	}

	@Override
	public void onDisabled(Context context) {
		// The last instance is gone: the update alarm that onUpdate set stops.
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent
				.getService(context, 0, new Intent(context, WeatherWidgetUpdateServiceTwoMultiplyTwo.class), 0));
		super.onDisabled(context);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

}
