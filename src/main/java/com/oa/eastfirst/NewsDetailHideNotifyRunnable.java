/*
 * Hides the news detail activity's notice banner, reaching it through the notify runnable that
 * scheduled this task.
 */
package com.oa.eastfirst;

import android.view.View;

class NewsDetailHideNotifyRunnable implements Runnable{
    final NewsDetailNotifyRunnable notifyRunnable;
    NewsDetailHideNotifyRunnable(NewsDetailNotifyRunnable notifyRunnable){
        this.notifyRunnable = notifyRunnable;
    }

    @Override
    public void run() {
        notifyRunnable.activity.notify_view.setVisibility(View.GONE);
    }
}
