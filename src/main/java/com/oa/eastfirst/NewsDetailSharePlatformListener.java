/*
 * Both the share dialog's row listener and the share service's result listener. The chosen row
 * picks a platform, and the activity shares with this same object as the listener. Only a success
 * is passed back to the activity.
 */
package com.oa.eastfirst;

import android.content.DialogInterface;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The share sheet's platform choice, and the share service's result for it.
 */
class NewsDetailSharePlatformListener implements DialogInterface.OnClickListener, UMShareListener {
    final NewsDetailActivity activity;

    NewsDetailSharePlatformListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the row index, mapped to SHARE_MEDIA by position, so the dialog's rows must
        // follow the enum's order; row 0 is values()[0].
        activity.shareTo(SHARE_MEDIA.values()[which], this);
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        activity.onShareSuccess(platform);
    }

    /**
     * Errors and cancels are dropped, so the activity hears nothing of them.
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
