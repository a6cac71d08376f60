/*
 * Touch listener for the horizontal hour strip that tells the fragment's listener about a page
 * change when the user keeps swiping left after the strip has reached its right end.
 */
package com.oa.eastfirst.fragemnt;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

class HorizontalSwipeListener implements View.OnTouchListener {
    final WeatherDetailFragment fragment;
    
    HorizontalSwipeListener(WeatherDetailFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // The press point is stored on the fragment, and each later move is measured against
            // it.
            this.fragment.touchDownX = (int)event.getX();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            break;
        case MotionEvent.ACTION_MOVE:
            // 已滑到最右端且继续向左滑动超过50像素
            int contentWidth = ((HorizontalScrollView)view).getChildAt(0).getMeasuredWidth();
            // The end counts as reached within 2 px. For example, content 3696 wide, view 1080
            // wide and scrollX 2615 give 3697, which is at least 3696.
            if(contentWidth <= view.getScrollX() + view.getWidth() + 2 && (float)this.fragment.touchDownX - event.getX() > 50.0F && this.fragment.listener != null) {
                // This can fire on every move event while the condition holds, since nothing here
                // stops repeats.
                this.fragment.listener.onPageSelected(this.fragment.currentIndex);
            }
        }

        // Returning false passes the event on, so the scroll view still scrolls itself.
        return false;
    }
}
