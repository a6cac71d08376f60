package com.umeng.socialize;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the share service, whose platforms (QQ, WeChat) can't be reached here. A share
 * with a link or an image is kept in SHARED and reported to the listener as a success; a share
 * with neither is reported as a failure.
 */
public class ShareAction {
    public static final List<ShareAction> SHARED = new ArrayList<ShareAction>();

    public SHARE_MEDIA platform;
    public String title;
    public String targetUrl;
    public String imageUrl;
    public Bitmap image;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareAction withMedia(Bitmap image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (targetUrl == null && image == null) {
            callback.onError(platform, new IllegalArgumentException("nothing to share"));
        } else {
            SHARED.add(this);
            callback.onResult(platform);
        }
    }
}
