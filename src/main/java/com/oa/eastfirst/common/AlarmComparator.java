package com.oa.eastfirst.common;

import com.oa.eastfirst.entity.AlarmInfo;

import java.util.Comparator;

class AlarmComparator implements Comparator {
	final AlarmScheduler scheduler;

	AlarmComparator(final AlarmScheduler alarmScheduler) {
		this.scheduler = alarmScheduler;
	}

	@Override
	public int compare(final Object o, final Object o2) {
		return this.compareIds((AlarmInfo) o, (AlarmInfo) o2);
	}

	public int compareIds(final AlarmInfo alarmInfo, final AlarmInfo alarmInfo2) {
		return Integer.parseInt(alarmInfo.mId) - Integer.parseInt(alarmInfo2.mId);
	}
}
