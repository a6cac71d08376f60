package com.oa.eastfirst.common.alarm;

import com.oa.eastfirst.entity.AlarmInfo;

/**
 * One row of the reminder list: a reminder and its place in the scheduler's order.
 */
public class AlarmItem {
    public final AlarmInfo info;
    public int position;

    public AlarmItem(AlarmInfo info, int position) {
        this.info = info;
        this.position = position;
    }
}
