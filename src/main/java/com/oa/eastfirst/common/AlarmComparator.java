/*
 * Orders AlarmInfo objects by mId parsed as an integer, ascending; AlarmScheduler sorts its list
 * with it.
 */
package com.oa.eastfirst.common;

import com.oa.eastfirst.entity.AlarmInfo;

import java.util.Comparator;

class AlarmComparator implements Comparator {
	final AlarmScheduler scheduler;

	AlarmComparator(final AlarmScheduler alarmScheduler) {
		this.scheduler = alarmScheduler;
	}

	@Override
	public int compare(final Object first, final Object second) {
		return this.compareIds((AlarmInfo) first, (AlarmInfo) second);
	}

	public int compareIds(final AlarmInfo first, final AlarmInfo second) {
		// Both ids must be numeric strings or parseInt throws NumberFormatException; e.g. ids "3"
		// and "10" give -7, so "3" sorts first.
		return Integer.parseInt(first.mId) - Integer.parseInt(second.mId);
	}
}
