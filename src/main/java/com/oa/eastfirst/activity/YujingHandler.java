/*
 * Delays placing the warning icons until the map layout has been measured.
 */
package com.oa.eastfirst.activity;

import android.os.Handler;
import android.os.Message;

class YujingHandler extends Handler {
    final YujingdituActivity activity;

    YujingHandler(YujingdituActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // A width of zero means layout has not run yet, so the check repeats every 100 ms.
            // Once the layout is measured, the icons are placed and the guide is posted to show
            // 200 ms later.
            if (activity.contentLayout.getWidth() == 0.0f) {
                activity.handler.sendEmptyMessageDelayed(0, 100L);
            } else {
                activity.initWarningIcons();
                postDelayed(new YujingGuideRunnable(this), 200);
            }
            break;

        default:
            break;
        }
    }
}
