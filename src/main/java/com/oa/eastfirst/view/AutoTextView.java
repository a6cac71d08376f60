package com.oa.eastfirst.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.eastweather.R;

/**
 * A one-line ticker: next() slides in the line that setText then puts in.
 */
public class AutoTextView extends TextView {

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
    }

    public void next() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right));
    }
}
