/*
 * Puts an anonymous ScrollView under PullToRefreshBase that passes each scroll change to an
 * optional listener. A pull may start only when nothing is scrolled.
 */
package com.oa.eastfirst.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView refreshed by pulling it down, which also reports its scroll position.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public interface OnScrollListener {
        void onScroll(float curY, float lastY);
    }

    private OnScrollListener scrollListener;

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (scrollListener != null) {
                    // Passes the new and old vertical offsets in pixels, so scrolling from 120 to
                    // 80 calls onScroll(80, 120). Horizontal offsets are dropped.
                    scrollListener.onScroll(t, oldt);
                }
            }
        };
    }

    @Override
    protected boolean isReadyForPull() {
        // A scrollY of 0 means the content's top edge is showing.
        return getRefreshableView().getScrollY() == 0;
    }
}
