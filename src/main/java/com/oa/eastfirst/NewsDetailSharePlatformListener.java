package com.oa.eastfirst;

import android.content.DialogInterface;

import com.umeng.socialize.c.a_2;
import com.umeng.socialize.h;

/**
 * The share sheet's platform choice, and the share service's result for it.
 */
class NewsDetailSharePlatformListener implements DialogInterface.OnClickListener, h {
    final NewsDetailActivity activity;

    NewsDetailSharePlatformListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.shareTo(a_2.values()[which], this);
    }

    @Override
    public void a(a_2 platform) {
        activity.onShareSuccess(platform);
    }

    @Override
    public void a(a_2 platform, Throwable t) {
    }

    @Override
    public void b(a_2 platform) {
    }
}
