package com.oa.eastfirst;

import com.eastweather.R;
import com.oa.eastfirst.view.PhotoOptionView;

/**
 * 拍照 | 添加图片 | 隐藏照片
 * 
 */
class FeedbackPhotoListener implements PhotoOptionView.OnPhotoOptionListener {
    final FeedbackActivity activity;
    
    FeedbackPhotoListener(FeedbackActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTakePhoto() {
        // 拍照
        activity.photoMenuShown = false;
        activity.hidePhotoMenu();
        activity.takePhoto();
    }

    /**
     * Clears the flag, hides the menu, then restores the placeholder image and drops the photo from
     * the post.
     */
    @Override
    public void onHidePhoto() {
        // 隐藏照片
        activity.photoMenuShown = false;
        activity.hidePhotoMenu();
        activity.photoView.setImageResource(R.drawable.bg_front_camera_toogle);
        activity.imagePath = null;

    }

    /**
     * The menu is closed before control goes to Crop.pickImage with the activity.
     */
    @Override
    public void onAddPhoto() {
        // 添加照片
        activity.photoMenuShown = false;
        activity.hidePhotoMenu();
        com.soundcloud.android.crop.Crop.pickImage(activity);
    }
}
