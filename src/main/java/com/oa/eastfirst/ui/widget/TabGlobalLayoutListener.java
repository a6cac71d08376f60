package com.oa.eastfirst.ui.widget;

import android.view.ViewTreeObserver;

/**
 * Once the tabs are laid out, highlights the tab of the pager's current page.
 */
class TabGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerTab tab;

    TabGlobalLayoutListener(PagerTab tab) {
        this.tab = tab;
    }

    @Override
    public void onGlobalLayout() {
        tab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        tab.highlightTab(tab.viewPager.getCurrentItem());
    }
}
