/*
 * Rebuilds an AdInfo from a parcel, reading values in exactly the order AdInfo.writeToParcel wrote
 * them. It assigns them straight into AdInfo's package-private fields, which is why this class
 * shares AdInfo's package.
 */
package com.oa.eastfirst.entity;

import android.os.Parcel;
import android.os.Parcelable;

class AdInfoCreator implements Parcelable.Creator<AdInfo> {

	@Override
	public AdInfo createFromParcel(Parcel parcel) {
		// Starts from the no-arg constructor, so every field not read below (mType, mPicAdImg,
		// mPreviewFile1 and the other private ones) keeps its default.
		AdInfo info = new AdInfo();
		info.mId = parcel.readString();
		info.mName = parcel.readString();
		info.mDownloadNum = parcel.readInt();
		info.mFileSize = parcel.readInt();
		info.mIconUrl = parcel.readString();
		info.mPreviewFile = parcel.readString();
		info.mPreviewFile2 = parcel.readString();
		info.mPreviewFile3 = parcel.readString();
		info.mUrl = parcel.readString();
		info.mFirstRunMoney = parcel.readFloat();
		info.mSecondRunMoney = parcel.readFloat();
		info.mSecondRunDays = parcel.readInt();
		info.mMemo = parcel.readString();
		info.mBrief = parcel.readString();
		info.mAwardMemo = parcel.readString();
		info.mSortCode = parcel.readString();
		info.mPackageName = parcel.readString();
		info.mPublishTime = parcel.readString();
		info.mEnable = parcel.readInt();
		info.mInstallMoney = parcel.readFloat();
		info.mFirstRunMinutes = parcel.readInt();
		info.isRecommend = parcel.readInt();
		info.mStatus = parcel.readString();
		return info;
	}

	@Override
	public AdInfo[] newArray(int size) {
		return new AdInfo[size];
	}

}
