package com.oa.eastfirst;

import android.view.View;

class NewsDetailHideNotifyRunnable implements Runnable{
    final NewsDetailNotifyRunnable outer;
    NewsDetailHideNotifyRunnable(NewsDetailNotifyRunnable outer){
        this.outer = outer;
    }

    @Override
    public void run() {
        // GONE also frees the banner's layout space.
        outer.activity.notify_view.setVisibility(View.GONE);
    }
}
