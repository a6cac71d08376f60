/*
 * Sorts warning entries by alert time, newest first. The raw Comparator casts both sides to
 * WeatherDetailInfo and hands them to the typed method.
 */
package com.oa.eastfirst.activity;

import com.oa.eastfirst.entity.WeatherDetailInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

class AlertTimeComparator implements Comparator {
    final YujingdituActivity activity;

    AlertTimeComparator(YujingdituActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareAlertTime((WeatherDetailInfo) lhs,
                (WeatherDetailInfo) rhs);
    }

    /**
     * Comparing rhs before lhs puts later times first. If either time fails to parse, the stack
     * trace is logged and 0 is returned, so the pair counts as equal. A new formatter per call
     * means no formatter state is shared between calls.
     */
    public int compareAlertTime(WeatherDetailInfo lhs, WeatherDetailInfo rhs) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int dvalue = 0;
        try {
            dvalue = Long.compare(sdf.parse(rhs.getAlert_time()).getTime(), sdf
                    .parse(lhs.getAlert_time()).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dvalue;
    }
}
