package com.oa.eastfirst.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame of a screen that closes with a swipe to the right; allowSlide turns the swipe off while
 * the page inside scrolls sideways.
 */
public class SildingFinishLayout extends FrameLayout {
    private boolean allowSlide = true;

    public SildingFinishLayout(Context context) {
        super(context);
    }

    public void setAllowSlide(boolean allowSlide) {
        this.allowSlide = allowSlide;
    }
}
