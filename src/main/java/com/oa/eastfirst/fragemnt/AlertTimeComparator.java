/*
 * Comparator that orders WeatherDetailInfo items by their alert_time text, newest first, parsing
 * each time with a "yyyy-MM-dd HH:mm:ss" pattern.
 */
package com.oa.eastfirst.fragemnt;

import com.oa.eastfirst.entity.WeatherDetailInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

class AlertTimeComparator implements Comparator<WeatherDetailInfo> {
    final WeatherDetailFragment fragment;
    
    AlertTimeComparator(WeatherDetailFragment fragment) {
        this.fragment = fragment;
    }

    public int compare(WeatherDetailInfo first, WeatherDetailInfo second) {
        return this.compareAlertTime(first, second);
    }

    public int compareAlertTime(WeatherDetailInfo first, WeatherDetailInfo second) {
        // A new format is built on every comparison, so no formatter state is shared between
        // calls.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        int result;
        try {
            // Second is compared with first, which reverses the order: an alert at 10:00 sorts
            // before one at 09:00 on the same day.
            result = Long.compare(format.parse(second.getAlert_time()).getTime(), format.parse(first.getAlert_time()).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable time makes the pair compare as equal instead of stopping the sort.
            result = 0;
        }

        return result;
    }
}
