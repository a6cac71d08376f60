package com.oa.eastfirst.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lies over the rain map: while enabled the map under it takes gestures, while disabled it keeps
 * them from the map, so the page scrolls instead.
 */
public class CustomGestureView extends View {

    public CustomGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !isEnabled();
    }
}
