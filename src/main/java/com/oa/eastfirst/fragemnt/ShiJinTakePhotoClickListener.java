package com.oa.eastfirst.fragemnt;

import android.content.Intent;
import android.view.View;

import com.oa.eastfirst.activity.TakePhotoOrChooseImgToShare;

/**
 * The street-photo page's button that opens the camera to take a photo and share it.
 */
class ShiJinTakePhotoClickListener implements View.OnClickListener {
    final ShiJinSuiPaiFragment fragment;

    ShiJinTakePhotoClickListener(ShiJinSuiPaiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), TakePhotoOrChooseImgToShare.class));
    }
}
