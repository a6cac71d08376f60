package com.oa.eastfirst.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The article browser: the X5 web view, in day or night colours.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDayOrNight(boolean day) {
        setBackgroundColor(day ? Color.WHITE : Color.rgb(0x25, 0x25, 0x25));
    }
}
