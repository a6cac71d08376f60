/*
 * Share button handler: it lists every SHARE_MEDIA constant by its enum name in a dialog. The
 * chosen row's index picks the same constant from values() for a ShareAction that sends the
 * activity's watermarked bitmap.
 */
package com.oa.eastfirst.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.eastweather.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The share button lists the platforms; the chosen one gets the watermarked photo.
 */
class TakePhotoShareClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final TakePhotoOrChooseImgToShare activity;
	TakePhotoShareClickListener(TakePhotoOrChooseImgToShare takePhotoOrChooseImgToShare) {
		activity = takePhotoOrChooseImgToShare;
	}
	@Override
	public void onClick(View v) {
		SHARE_MEDIA[] platforms = SHARE_MEDIA.values();
		String[] names = new String[platforms.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = platforms[i].name();
		}
		new AlertDialog.Builder(activity).setTitle(R.string.share_to).setItems(names, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the row index; it lines up with the names array because both come from the same
		// values() order.
		new ShareAction(activity).setPlatform(SHARE_MEDIA.values()[which]).withMedia(activity.watermarkedBitmap)
				.setCallback(new TakePhotoShareListener(activity)).share();
	}
}
