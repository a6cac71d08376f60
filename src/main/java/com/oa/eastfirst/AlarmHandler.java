/*
 * Builds a dialog from the AlarmInfo in the "normal_alarm" extra. The weather line comes from
 * preferences keyed by the first city's code: "city.weather" plus the code and "city.temp" plus
 * the code. The line stays empty when HomeViewManager has no city. The dismiss button only closes
 * the dialog.
 */
package com.oa.eastfirst;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.eastweather.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.entity.AlarmInfo;
import com.oa.eastfirst.view.HomeViewManager;
import com.oa.orientWeather.weathersearch.CityLocation;

/**
 * Shows a reminder that rings while the main screen is open: its name and text with the first
 * city's weather, as the weather page last stored it; "later" snoozes it.
 */
class AlarmHandler {
    private final MainActivity activity;

    AlarmHandler(MainActivity activity) {
        this.activity = activity;
    }

    void onAlarm(Intent intent) {
        final AlarmInfo fired = intent.getParcelableExtra("normal_alarm");
        String weather = "";
        if (!HomeViewManager.cityList.isEmpty()) {
            CityLocation city = HomeViewManager.cityList.get(0);
            weather = city.getCityName() + " " + PreferenceUtils.getString(activity, "city.weather" + city.getCityCode(), "")
                    + " " + PreferenceUtils.getString(activity, "city.temp" + city.getCityCode(), "");
        }
        new AlertDialog.Builder(activity).setTitle(fired.mName).setMessage(fired.mContent + "\n" + weather)
                .setPositiveButton(R.string.alarm_dismiss, null)
                .setNegativeButton(R.string.alarm_snooze, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The reminder that is expired is the scheduler's own AlarmInfo with the
                        // same mId, not the copy carried by the intent; each match gets
                        // expireAlarm with the system AlarmManager.
                        for (AlarmInfo alarm : BaseApplication.alarmScheduler.getAlarms()) {
                            if (alarm.mId.equals(fired.mId)) {
                                alarm.expireAlarm(activity, (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
                            }
                        }
                    }
                }).show();
    }
}
