package com.oa.eastfirst.ui.widget;

import android.app.Activity;
import android.support.v4.view.ViewPager;

/**
 * Keeps every page of a pager alive, so that a page keeps its list and its video while another
 * one shows.
 */
public class ViewPagerHelper {

    public ViewPagerHelper(Activity activity) {
    }

    public void attachTo(ViewPager viewPager) {
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount() - 1);
    }
}
