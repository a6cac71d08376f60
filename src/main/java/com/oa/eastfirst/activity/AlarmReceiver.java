package com.oa.eastfirst.activity;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.entity.AlarmInfo;

/**
 * A reminder's time came: the scheduler's reminder moves on to its next time (a one-shot day is
 * used up), and the reminder goes on to the main screen, which shows it.
 */
public class AlarmReceiver extends BroadcastReceiver {
    public static final String ACTION_ALARM = "com.eastweather.alarm";

    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmInfo fired = intent.getParcelableExtra("normal_alarm");
        for (AlarmInfo alarm : BaseApplication.alarmScheduler.getAlarms()) {
            if (alarm.mId.equals(fired.mId)) {
                alarm.cancleAlarm(context, (AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
            }
        }
        context.sendBroadcast(new Intent(ACTION_ALARM).putExtra("normal_alarm", fired));
    }
}
