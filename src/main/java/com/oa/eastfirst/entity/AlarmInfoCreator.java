/*
 * Rebuilds an AlarmInfo from a parcel in exactly the order AlarmInfo.writeToParcel writes it. It
 * assigns the package-private mDays directly, which is why it sits in the same package.
 */
package com.oa.eastfirst.entity;

import android.os.Parcel;
import android.os.Parcelable;

class AlarmInfoCreator implements Parcelable.Creator<AlarmInfo> {

    @Override
    public AlarmInfo createFromParcel(Parcel parcel) {
        // Runtime-only state keeps its initial values: mIsRegister false, mCurrentAlarmDay -1, and
        // the snooze count and offset 0.
        AlarmInfo info = new AlarmInfo();
        info.mId = parcel.readString();
        info.mName = parcel.readString();
        info.mContent = parcel.readString();
        info.mTime = parcel.readInt();
        info.mType = parcel.readInt();
        info.mExpired = parcel.readInt();
        info.mEnable = parcel.readInt();
        // createIntArray returns null when a null array was written, so mDays or mCurrentDays can
        // be null here.
        info.mDays = parcel.createIntArray();
        info.mCurrentDays = parcel.createIntArray();
        info.mRepeat = parcel.readInt();
        info.mCreate = parcel.readLong();
        info.mEditAble = parcel.readInt();
        return info;
    }

    @Override
    public AlarmInfo[] newArray(int size) {
        return new AlarmInfo[size];
    }

}
