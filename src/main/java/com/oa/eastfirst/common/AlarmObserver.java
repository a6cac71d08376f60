/*
 * Watches the alarm content URI for AlarmScheduler. On any change it reloads every alarm from
 * AlarmDao, merges the result into the scheduler's list, then broadcasts the alarm-state-change
 * action; callbacks run on the thread of the given handler.
 */
package com.oa.eastfirst.common;

import android.database.ContentObserver;
import android.os.Handler;

import com.oa.eastfirst.db.AlarmDao;

class AlarmObserver extends ContentObserver {
    final AlarmScheduler scheduler;

    AlarmObserver(final AlarmScheduler alarmScheduler, final Handler handler) {
        super(handler);
        this.scheduler = alarmScheduler;
    }

    @Override
    public void onChange(final boolean selfChange) {
        super.onChange(selfChange);
        this.scheduler.syncAlarms(AlarmDao.queryAlarms(this.scheduler.context));
        this.scheduler.notifyAlarmStateChanged();
    }
}
