package com.oa.eastfirst.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A button with its icon above its text (the layout gives the icon as drawableTop); it shows as
 * chosen while selected.
 */
public class TopIconBottomTextView extends TextView {
    public TopIconBottomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextColor(selected ? Color.BLACK : Color.WHITE);
        setBackgroundResource(selected ? com.eastweather.R.drawable.bg_qixiang_selected : 0);
    }
}
