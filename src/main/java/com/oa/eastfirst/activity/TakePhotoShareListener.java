package com.oa.eastfirst.activity;

import android.widget.Toast;

import com.umeng.socialize.c.a_2;
import com.umeng.socialize.h;

/**
 * Share result listener. a(platform) reports success, a(platform, t) failure, and b(platform)
 * cancellation, each with a toast.
 */
class TakePhotoShareListener implements h {
	final TakePhotoOrChooseImgToShare activity;
	TakePhotoShareListener(TakePhotoOrChooseImgToShare takePhotoOrChooseImgToShare) {
		activity = takePhotoOrChooseImgToShare;
	}
	@Override
    public void a(a_2 platform) {
        // Compares the enum constant name, so favourites get their own success text.
        if(platform.name().equals("WEIXIN_FAVORITE")){
            Toast.makeText(activity, platform+" 收藏成功啦", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(activity, platform+" 分享成功啦", Toast.LENGTH_SHORT).show();
        }
	}

	@Override
    public void a(a_2 platform, Throwable t) {
        Toast.makeText(activity, platform+" 分享失败啦", Toast.LENGTH_SHORT).show();
    }

	@Override
    public void b(a_2 platform) {
        Toast.makeText(activity, platform+" 分享取消了", Toast.LENGTH_SHORT).show();
	}
}
