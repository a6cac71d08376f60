package com.oa.eastfirst.base;

import com.oa.eastfirst.ui.widget.SildingFinishLayout;

/**
 * Base of the screens that are closed with the back gesture.
 */
public class BaseXINActivity extends BaseActivity {
    /** The swipe-to-close frame; null while the screen has no back gesture. */
    protected SildingFinishLayout mSildingFinishLayout;

    /** Whether the screen closes with the back gesture. */
    public void setNeedBackGesture(boolean need) {
        if (!need) {
            mSildingFinishLayout = null;
        }
    }
}
