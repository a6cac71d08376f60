/*
 * Draws a fixed-height strip whose width is split evenly among the hours. Each column shows the
 * time in "HH:mm" form, the icon when its resource id is non-zero, and the temperature with a
 * degree sign. The static helpers find an hour by its time text, matching either the clock's
 * current hour or a given "HH:mm".
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.eastweather.R;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.entity.WeatherDetailInfo;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The 24-hour strip: one column an hour with its time ("HH:mm"), weather icon and temperature.
 */
public class TwentyFourHourWeatherView extends View {
    /**
     * A one- or two-digit hour, a colon and a two-digit minute; find() takes the first such run
     * anywhere in the text.
     */
    private static final Pattern HOUR_MINUTE = Pattern.compile("(\\d{1,2}):(\\d{2})");
    private final List<WeatherDetailInfo> hours;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int iconSize = DisplayUtils.dpToPx(28);

    public TwentyFourHourWeatherView(Context context, List<WeatherDetailInfo> hours) {
        super(context);
        this.hours = hours;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DisplayUtils.dpToPx(13));
    }

    /** The index of the hour whose time is the current hour, or -1. */
    public static int indexOfCurrentHour(List<WeatherDetailInfo> hours) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        for (int i = 0; i < hours.size(); i++) {
            Matcher matcher = HOUR_MINUTE.matcher(String.valueOf(hours.get(i).getTime()));
            // Only the hour is compared, so at 8 o'clock "8:30" matches. A null time becomes
            // "null" and never matches.
            if (matcher.find() && Integer.parseInt(matcher.group(1)) == hour) {
                return i;
            }
        }
        return -1;
    }

    /** The index of the hour whose time is hourTip ("HH:mm"), or 0. */
    public static int getStartHourIndex(List<WeatherDetailInfo> hours, String hourTip) {
        for (int i = 0; i < hours.size(); i++) {
            // Both sides are in padded form. So hourTip "08:00" matches a time "8:00", but hourTip
            // "8:00" never matches, and a null hourTip falls through to 0.
            if (hourTip != null && hourTip.equals(toHourMinute(hours.get(i).getTime()))) {
                return i;
            }
        }
        return 0;
    }

    /** The first "HH:mm" in a text, with a two-digit hour, such as "08:00" in "今天8:00发布". */
    public static String toHourMinute(String text) {
        Matcher matcher = HOUR_MINUTE.matcher(String.valueOf(text));
        if (!matcher.find()) {
            return null;
        }
        // For "8:05" this gives hour 8 and minute "05", formatted as "08:05".
        return String.format("%02d:%s", Integer.parseInt(matcher.group(1)), matcher.group(2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's spec and is 0 when unspecified; the height is always
        // 100dp.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), DisplayUtils.dpToPx(100));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hours.isEmpty()) {
            return;
        }
        // Example: a width of 1080 px with 24 hours gives 45 px columns centred at 22.5, 67.5 and
        // so on. The early return above keeps the count from being zero here.
        float column = getWidth() / (float) hours.size();
        float lineHeight = textPaint.getTextSize() * 1.4f;
        String degree = getResources().getString(R.string.degree_icon);
        for (int i = 0; i < hours.size(); i++) {
            WeatherDetailInfo hour = hours.get(i);
            float x = column * i + column / 2;
            canvas.drawText(String.valueOf(toHourMinute(hour.getTime())), x, lineHeight, textPaint);
            if (hour.getWeatherIcon() != 0) {
                Drawable icon = getResources().getDrawable(hour.getWeatherIcon());
                int left = (int) (x - iconSize / 2);
                int top = (int) (lineHeight * 1.3f);
                icon.setBounds(left, top, left + iconSize, top + iconSize);
                icon.draw(canvas);
            }
            if (hour.getTemp() != null) {
                // At density 3, the 13dp text is 39 px, so lineHeight is 54.6 and the 84 px icon
                // starts at 70. This baseline then falls near 226 px of the 300 px height.
                canvas.drawText(hour.getTemp() + degree, x, lineHeight * 1.6f + iconSize + lineHeight, textPaint);
            }
        }
    }
}
