/*
 * Posted after the 24-hour view is built, it scrolls the hour strip so the current hour starts at
 * the left edge, but only when the province is 上海. Any other or empty province resets the strip to
 * its start.
 */
package com.oa.eastfirst.fragemnt;

import android.text.TextUtils;

import com.oa.eastfirst.adapter.TwentyFourHourWeatherView;

import java.util.Calendar;

/**
 * 定位到当前时段
 * */
class ScrollToCurrentHourRunnable implements Runnable {
    final WeatherDetailHandler handler;
    private final Calendar calendar;

    ScrollToCurrentHourRunnable(WeatherDetailHandler handler, Calendar calendar) {
        this.handler = handler;
        this.calendar = calendar;
    }

    public void run() {
        this.calendar.get(Calendar.HOUR_OF_DAY);
        int position = TwentyFourHourWeatherView.getStartHourIndex(this.handler.fragment.hourlyForecasts, this.handler.fragment.hourTip);
        // Each hour index is turned into pixels as screenWidth / 6. For example, index 5 on a 1080
        // px screen gives 5 * 180 = 900.
        position = position * (this.handler.fragment.screenWidth / 6);
        if(!TextUtils.isEmpty(this.handler.fragment.province) && this.handler.fragment.province.equals("上海")) {
            this.handler.fragment.scrollView.setScrollX(position);
        } else {
            this.handler.fragment.scrollView.setScrollX(0);
        }

    }
}
