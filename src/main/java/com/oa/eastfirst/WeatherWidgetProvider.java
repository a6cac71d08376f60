package com.oa.eastfirst;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.eastweather.R;
import com.oa.eastfirst.service.WeatherWidgetUpdateService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 1-size home-screen widget showing the time; WeatherWidgetUpdateService adds the weather.
 */
public class WeatherWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
		remoteViews.setTextViewText(R.id.time, new SimpleDateFormat("HH:mm").format(new Date()));
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);

		Intent updateIntent = new Intent(context, WeatherWidgetUpdateService.class);
		PendingIntent pendingIntent = PendingIntent
				.getService(context, 0, updateIntent, 0);

		AlarmManager alarmMan = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// First run near the next full minute, then once a minute.
		int time = 60 - Calendar.getInstance().get(Calendar.SECOND);
		alarmMan.setRepeating(AlarmManager.RTC, time*1000 + System.currentTimeMillis(), 60000, pendingIntent);
	}

	@Override
	public void onDisabled(Context context) {
		// The last instance is gone: the update alarm that onUpdate set stops.
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent
				.getService(context, 0, new Intent(context, WeatherWidgetUpdateService.class), 0));
		super.onDisabled(context);
	}
}
