package com.oa.eastfirst.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the headline tab's pages.
 */
public class RuleViewPager extends ViewPager {

    public RuleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
