package com.oa.eastfirst.ui.widget;

import android.view.View;

/**
 * A tap on a tab of PagerTab: its page shows, and the tab is highlighted at once.
 */
class TabClickListener implements View.OnClickListener {
    final PagerTab tab;
    final int index;

    TabClickListener(PagerTab tab, int index) {
        this.tab = tab;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        tab.selectionPending = false;
        tab.viewPager.setCurrentItem(index);
    }
}
