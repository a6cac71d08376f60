/*
 * Shows the no-internet notice banner on the news detail screen and schedules its hiding 1700 ms
 * later.
 */
package com.oa.eastfirst;

import android.os.Handler;
import android.view.View;

import com.eastweather.R;

class NewsDetailNotifyRunnable implements Runnable {
    final NewsDetailActivity activity;
    
    NewsDetailNotifyRunnable(NewsDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.notify_view_text
                .setText(activity.getString(R.string.internet_cannot_use));
        activity.notify_view.setVisibility(View.VISIBLE);
        // new Handler() binds to the looper of the thread running this code, so that thread needs
        // a Looper.
        new Handler().postDelayed(new NewsDetailHideNotifyRunnable(this), 1700);
    }
}
