package com.oa.eastfirst.ui.widget;

/**
 * Highlights the tab of a page selected by swiping, after the tab strip has scrolled.
 */
class TabHighlightRunnable implements Runnable {
    final PagerTab.TabPageListener listener;
    final int position;

    TabHighlightRunnable(PagerTab.TabPageListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        listener.owner().highlightTab(position);
    }
}
