/*
 * Runs the 4x2 home screen widget. Each update writes the current time, the date with weekday, and
 * the stored city name into the widget layout. It then sets a repeating alarm that starts
 * WeatherWidgetUpdateServiceFourMultiplyTwo about once a minute, and onDisabled cancels that alarm
 * with a matching PendingIntent. When location_citys is unset, the city shows the fallback text
 * 定位失败.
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
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.service.WeatherWidgetUpdateServiceFourMultiplyTwo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WeatherWidgetProviderFourMultiplyTwo extends AppWidgetProvider {

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// Both formats use the default locale and time zone, so a moment of 14:05 on 7 March gives
		// 14:05 and 03/07.
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");//设置日期格式
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");//设置日期格式
		Date nowTime = new Date();
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.weather_widget_4multiply2);
		
		remoteViews.setTextViewText(R.id.weather_widget_4m2time, timeFormat.format(nowTime));
		remoteViews.setTextViewText(R.id.weather_widget_4m2date, dateFormat.format(nowTime)+" "+NetworkUtil.getWeekday(nowTime));
		remoteViews.setTextViewText(R.id.weather_widget_4m2city, PreferenceUtils.getString(context, "location_citys", "定位失败"));
		// Updating by ComponentName sends these views to every instance of this provider, not just
		// the ids passed in.
		appWidgetManager.updateAppWidget(new ComponentName(context, WeatherWidgetProviderFourMultiplyTwo.class), remoteViews);
		
		
		Intent updateIntent = new Intent(context,WeatherWidgetUpdateServiceFourMultiplyTwo.class);
		// Request code 0 and flags 0 let onDisabled rebuild an equal PendingIntent to cancel. A
		// later onUpdate also reuses it, so setRepeating replaces the earlier alarm instead of
		// adding a second one.
		PendingIntent pendingIntent = PendingIntent
				.getService(context, 0, updateIntent, 0);

		AlarmManager alarmMan = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Calendar c = Calendar.getInstance();
		int second = c.get(Calendar.SECOND);
		// At second 45, time is 15, so the first run is 15 s later, near the next minute; after
		// that it repeats every minute, and RTC does not wake the device.
		int time = 60-second;
		alarmMan.setRepeating(AlarmManager.RTC, time*1000 + System.currentTimeMillis(), 60000, pendingIntent);
		
		
	}

	@Override
	public void onDisabled(Context context) {
		// The last instance is gone: the update alarm that onUpdate set stops.
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent
				.getService(context, 0, new Intent(context, WeatherWidgetUpdateServiceFourMultiplyTwo.class), 0));
		super.onDisabled(context);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

}
