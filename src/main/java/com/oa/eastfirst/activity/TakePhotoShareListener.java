/*
 * Reports the outcome of a share request through short toasts that name the platform. The activity
 * serves only as the toast context.
 */
package com.oa.eastfirst.activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share result listener. onResult(platform) reports success, onError(platform, t) failure, and
 * onCancel(platform) cancellation, each with a toast.
 */
class TakePhotoShareListener implements UMShareListener {
	final TakePhotoOrChooseImgToShare activity;
	TakePhotoShareListener(TakePhotoOrChooseImgToShare takePhotoOrChooseImgToShare) {
		activity = takePhotoOrChooseImgToShare;
	}
	@Override
    public void onResult(SHARE_MEDIA platform) {
        // A WEIXIN_FAVORITE result is a save to favourites, so its success text differs from the
        // shared text.
        if(platform.name().equals("WEIXIN_FAVORITE")){
            Toast.makeText(activity, platform+" 收藏成功啦", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(activity, platform+" 分享成功啦", Toast.LENGTH_SHORT).show();
        }
	}

	@Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(activity, platform+" 分享失败啦", Toast.LENGTH_SHORT).show();
    }

	@Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(activity, platform+" 分享取消了", Toast.LENGTH_SHORT).show();
	}
}
