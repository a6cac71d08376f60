/*
 * Keeps an in-memory copy of the stored alarms, sorted by numeric id, in step with AlarmDao and
 * with the system AlarmManager. Construction registers a content observer, then loads, sorts and
 * starts every alarm. When the stored data changes, AlarmObserver calls syncAlarms with a fresh
 * query and then notifyAlarmStateChanged. getAlarms hands out a copy of the list, while load wraps
 * the alarms as numbered AlarmItem rows.
 */
package com.oa.eastfirst.common;

import android.app.AlarmManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.text.TextUtils;

import com.oa.eastfirst.common.alarm.AlarmItem;
import com.oa.eastfirst.db.AlarmDao;
import com.oa.eastfirst.entity.AlarmInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AlarmScheduler extends BaseAlarmService {
	private ArrayList<AlarmInfo> alarms;
	private ContentResolver resolver;
	private AlarmManager alarmManager;
	private ContentObserver observer;

	public AlarmScheduler(Context context) {
		super(context);
		// Must exist before init runs, because init registers this observer with the content
		// resolver.
		this.observer = new AlarmObserver(this, new Handler());
		this.init();
	}

	private void init() {
		this.resolver = context.getContentResolver();
		this.registerObserver();
		this.alarms = AlarmDao.queryAlarms(context);
		this.sortAlarms();
		this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		this.startAllAlarms();
	}

	/**
	 * 获取所有闹钟
	 */
	public ArrayList<AlarmInfo> getAlarms() {
		// A new list, so callers cannot change the scheduler's own list; the AlarmInfo objects in
		// it are still shared.
		return (this.alarms != null) ? new ArrayList<AlarmInfo>(this.alarms) : null;
	}

	/**
	 * The reminders as list rows, in the scheduler's order.
	 */
	public List<AlarmItem> load() {
		List<AlarmItem> items = new ArrayList<AlarmItem>();
		for (AlarmInfo info : this.alarms) {
			// items.size() is read before the add, giving each row its position 0, 1, 2 in sorted
			// order.
			items.add(new AlarmItem(info, items.size()));
		}
		return items;
	}

	private void sortAlarms() {
		Collections.sort(this.alarms, new AlarmComparator(this));
	}

	void syncAlarms(final ArrayList<AlarmInfo> alarmList) {
		for (AlarmInfo info : alarmList) {
			// A known id is passed to resetAlarm, then updated from the new data, then re-armed
			// with updateAlarm; an unknown id is appended and started.
			final AlarmInfo sameAlarm = this.findSameAlarm(info);
			if (sameAlarm == null) {
				this.alarms.add(info);
				info.startAlarm(context, alarmManager);
			}
			else {
				sameAlarm.resetAlarm(context, alarmManager);
				sameAlarm.updateInfo(info);
				sameAlarm.updateAlarm(context, alarmManager);
			}
		} 
		// Second pass: any alarm whose id is no longer in alarmList is reset and dropped through
		// the iterator, which avoids a ConcurrentModificationException.
		final Iterator<AlarmInfo> iterator = this.alarms.iterator();
		while (iterator.hasNext()) {
			final AlarmInfo alarmInfo = iterator.next();
			if (this.findAlarmIn(alarmInfo, alarmList) == null) {
				alarmInfo.resetAlarm(context, alarmManager);
				iterator.remove();
			}
		}
		// Re-sorted because new alarms were appended at the end.
		this.sortAlarms();
	}

	/**
	 * 注册内容观察者
	 */
	private void registerObserver() {
		this.resolver.registerContentObserver(AlarmDao.ALARM_URI, true, this.observer);
	}

	/**
	 * 开启所有闹钟
	 */
	private void startAllAlarms() {
		for (AlarmInfo alarmInfo : this.alarms) {
			alarmInfo.startAlarm(context, alarmManager);
		}
	}

	/**
	 * 获取与传入的info相同id的闹钟信息
	 */
	private AlarmInfo findSameAlarm(final AlarmInfo info) {
		final Iterator<AlarmInfo> iterator = this.alarms.iterator();
		while (iterator.hasNext()) {
			final AlarmInfo alarmInfo = iterator.next();
			if (alarmInfo.mId.equals(info.mId)) {
				return alarmInfo;
			}
		}
		return null;
	}

	/**
	 * 在给定列表中查找与info相同id的闹钟信息
	 */
	private AlarmInfo findAlarmIn(final AlarmInfo info, final ArrayList<AlarmInfo> alarms) {
		final Iterator<AlarmInfo> iterator = alarms.iterator();
		while (iterator.hasNext()) {
			final AlarmInfo alarmInfo = iterator.next();
			// TextUtils.equals also accepts null ids, unlike the equals call in findSameAlarm.
			if (TextUtils.equals(alarmInfo.mId, info.mId)) {
				return alarmInfo;
			}
		}
		return null;
	}

	final void notifyAlarmStateChanged() {
		// Sent by AlarmObserver after every sync, so receivers of this action string can refresh
		// their alarm state.
		context.sendBroadcast(new Intent("com.mobilelock.action.ALARM_STATE_CHANGE_ACTION"));
	}

}
