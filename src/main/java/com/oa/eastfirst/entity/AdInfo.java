/*
 * Holds one ad or app-offer entry as a mutable record that can move between Android components as
 * a Parcelable. Values go in and out through getters and setters. AdInfoCreator, in the same
 * package, rebuilds instances by assigning the package-private fields directly. writeToParcel and
 * AdInfoCreator.createFromParcel must handle the same fields in the same order, so adding a
 * parcelled field means changing both. The copy constructor and the parcel cover different sets of
 * fields, so a copy and an unparcelled instance can differ.
 */
package com.oa.eastfirst.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AdInfo implements Parcelable {
    /**
     * The Parcelable contract needs a public static CREATOR. Here it is AdInfoCreator, which reads
     * back only what writeToParcel wrote.
     */
    public static final Parcelable.Creator<AdInfo> CREATOR = new AdInfoCreator();

    /**
     * Leaves every field at its Java default (null, 0 or false). AdInfoCreator relies on this and
     * then fills in only the fields it reads.
     */
    public AdInfo() {
    }

    /**
     * Shallow field copy from info, which must be non-null. mAwardMemo, mPublishTime, isRecommend,
     * mLoadEnum, mIsVideo, mSelect, mFirstRunTime, mIsCustom, installStatus and apkPath are not
     * assigned here, so they stay at their defaults in the new object.
     */
    public AdInfo(AdInfo info) {
        this.mName = info.mName;
        this.mUrl = info.mUrl;
        this.mId = info.mId;
        this.mBrief = info.mBrief;
        this.mFileSize = info.mFileSize;
        this.mPackageName = info.mPackageName;
        this.mFirstRunMoney = info.mFirstRunMoney;
        this.mSecondRunDays = info.mSecondRunDays;
        this.mFirstRunMinutes = info.mFirstRunMinutes;
        this.mSecondRunMoney = info.mSecondRunMoney;
        this.mSortCode = info.mSortCode;
        this.mDownloadNum = info.mDownloadNum;
        this.mStatus = info.mStatus;
        this.mIconUrl = info.mIconUrl;
        this.mEnable = info.mEnable;
        this.mInstallMoney = info.mInstallMoney;
        this.mMemo = info.mMemo;
        this.mPicAdImg = info.mPicAdImg;
        this.mPreviewFile = info.mPreviewFile;
        this.mPreviewFile1 = info.mPreviewFile1;
        this.mPreviewFile2 = info.mPreviewFile2;
        this.mPreviewFile3 = info.mPreviewFile3;
        this.mType = info.mType;
        this.micon = info.micon;
        this.mappNum = info.mappNum;
    }

    /**
     * Held in mType, which the copy constructor keeps but writeToParcel does not write.
     */
    public enum AdType {
        link, app, invite, joke, game, novel
    }

    /**
     * Load states held in mLoadEnum. Nothing in this class moves between them, so callers set the
     * state through setLoadEnum.
     */
    public enum AdLoad {
        unLoad, loading, loaded
    }

    /**
     * Fields with no access modifier are package-private so that AdInfoCreator can assign them
     * while unparcelling.
     */
    String mId;
    String mName;
    int mDownloadNum;
    int mFileSize;
    String mIconUrl;
    String mPreviewFile;
    String mPreviewFile2;
    String mPreviewFile3;
    String mUrl;
    float mFirstRunMoney;
    float mSecondRunMoney;
    int mSecondRunDays;
    String mMemo;
    String mBrief;
    String mAwardMemo;
    String mSortCode;
    String mPackageName;
    String mPublishTime;
    int mEnable;
    float mInstallMoney;
    int mFirstRunMinutes;
    String mStatus;
    int isRecommend;
    /**
     * None of the private fields, from here down to apkPath, is written by writeToParcel, so an
     * AdInfo rebuilt from a parcel has them at their defaults.
     */
    private AdLoad mLoadEnum;
    private AdType mType;
    private boolean mIsVideo;
    private boolean mSelect;
    private long mFirstRunTime;
    private boolean mIsCustom;
    private String mPicAdImg;
    private String mPreviewFile1;
    private int micon;
    private int mappNum;


    public int getAppNum() {
        return mappNum;
    }

    public void setAppNum(int mappNum) {
        this.mappNum = mappNum;
    }

    public int getIcon() {
        return micon;
    }

    public void setIcon(int icon) {
        this.micon = icon;
    }


    private String installStatus; //保存安装状态
    private String apkPath; //安装路径

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public int getFirstRunMinutes() {
        return mFirstRunMinutes;
    }

    public void setFirstRunMinutes(int mFirstRunMinutes) {
        this.mFirstRunMinutes = mFirstRunMinutes;
    }

    public float getInstallMoney() {
        return mInstallMoney;
    }

    public void setInstallMoney(float mInstallMoney) {
        this.mInstallMoney = mInstallMoney;
    }

    /**
     * Exposes the int flag isRecommend, which is parcelled but not copied by the copy constructor.
     */
    public int getRecommend() {
        return isRecommend;
    }

    public void setRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }


    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getDownloadNum() {
        return mDownloadNum;
    }

    public void setDownloadNum(int downloadNum) {
        this.mDownloadNum = downloadNum;
    }

    public int getFileSize() {
        return mFileSize;
    }

    public void setFileSize(int fileSize) {
        this.mFileSize = fileSize;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.mIconUrl = iconUrl;
    }

    public String getPreviewFile() {
        return mPreviewFile;
    }

    public void setPreviewFile(String previewFile) {
        this.mPreviewFile = previewFile;
    }

    public String getPreviewFile1() {
        return mPreviewFile1;
    }

    public void setPreviewFile1(String previewFile) {
        this.mPreviewFile1 = previewFile;
    }

    public String getPreviewFile2() {
        return mPreviewFile2;
    }

    public void setPreviewFile2(String previewFile2) {
        this.mPreviewFile2 = previewFile2;
    }

    public String getPreviewFile3() {
        return mPreviewFile3;
    }

    public void setPreviewFile3(String previewFile3) {
        this.mPreviewFile3 = previewFile3;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public float getFirstRunMoney() {
        return mFirstRunMoney;
    }

    public void setFirstRunMoney(float firstRunMoney) {
        this.mFirstRunMoney = firstRunMoney;
    }

    public float getSecondRunMoney() {
        return mSecondRunMoney;
    }

    public void setSecondRunMoney(float secondRunMoney) {
        this.mSecondRunMoney = secondRunMoney;
    }

    public int getSecondRunDays() {
        return mSecondRunDays;
    }

    public void setSecondRunDays(int secondRunDays) {
        this.mSecondRunDays = secondRunDays;
    }

    public String getMemo() {
        return mMemo;
    }

    public void setMemo(String memo) {
        this.mMemo = memo;
    }

    public String getBrief() {
        return mBrief;
    }

    public void setBrief(String brief) {
        this.mBrief = brief;
    }

    public String getAwardMemo() {
        return mAwardMemo;
    }

    public void setAwardMemo(String mAwardMemo) {
        this.mAwardMemo = mAwardMemo;
    }

    public String getSortCode() {
        return mSortCode;
    }

    public void setSortCode(String sortCode) {
        this.mSortCode = sortCode;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public boolean getIsVideo() {
        return mIsVideo;
    }

    public void setIsVideo(boolean mIsVideo) {
        this.mIsVideo = mIsVideo;
    }

    public String getPublishTime() {
        return mPublishTime;
    }

    public void setPublishTime(String mPublishTime) {
        this.mPublishTime = mPublishTime;
    }

    public int getEnable() {
        return mEnable;
    }

    public void setEnable(int enable) {
        this.mEnable = enable;
    }

    public AdLoad getLoadEnum() {
        return mLoadEnum;
    }

    public void setLoadEnum(AdLoad mLoadEnum) {
        this.mLoadEnum = mLoadEnum;
    }

    public AdType getType() {
        return mType;
    }

    public void setType(AdType mType) {
        this.mType = mType;
    }

    /**
     * Returns the part of mPreviewFile after its last '/', or null when mPreviewFile is null or
     * empty. For "a/b/c.png" lastIndexOf gives 3, so substring(4) yields "c.png". With no slash,
     * lastIndexOf is -1 and the whole string comes back; a trailing slash yields "".
     */
    public String getFileName() {
        if (!TextUtils.isEmpty(mPreviewFile)) {
            return mPreviewFile.substring(mPreviewFile.lastIndexOf("/") + 1);
        }
        return null;
    }

    public boolean isCustom() {
        return mIsCustom;
    }

    public void setIsCustom(boolean mIsCustom) {
        this.mIsCustom = mIsCustom;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getStatus() {
        return mStatus;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setPicAdImg(String mPicAdImg) {
        this.mPicAdImg = mPicAdImg;
    }

    public String getPicAdImg() {
        return mPicAdImg;
    }

    /**
     * Writes 23 values in a fixed order that AdInfoCreator reads back one for one. A change in
     * order or type on only one side would shift every later value. flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mId);
        parcel.writeString(mName);
        parcel.writeInt(mDownloadNum);
        parcel.writeInt(mFileSize);
        parcel.writeString(mIconUrl);
        parcel.writeString(mPreviewFile);
        parcel.writeString(mPreviewFile2);
        parcel.writeString(mPreviewFile3);
        parcel.writeString(mUrl);
        parcel.writeFloat(mFirstRunMoney);
        parcel.writeFloat(mSecondRunMoney);
        parcel.writeInt(mSecondRunDays);
        parcel.writeString(mMemo);
        parcel.writeString(mBrief);
        parcel.writeString(mAwardMemo);
        parcel.writeString(mSortCode);
        parcel.writeString(mPackageName);
        parcel.writeString(mPublishTime);
        parcel.writeInt(mEnable);
        parcel.writeFloat(mInstallMoney);
        parcel.writeInt(mFirstRunMinutes);
        parcel.writeInt(isRecommend);
        parcel.writeString(mStatus);
    }


    public String getInstallStatus() {
        return installStatus;
    }

    public void setInstallStatus(String installStatus) {
        this.installStatus = installStatus;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    /**
     * Selection flag kept in memory only: it is neither copied by the copy constructor nor
     * parcelled.
     */
    public boolean ismSelect() {
        return mSelect;
    }

    public void setmSelect(boolean mSelect) {
        this.mSelect = mSelect;
    }

    public long getmFirstRunTime() {
        return mFirstRunTime;
    }

    public void setmFirstRunTime(long mFirstRunTime) {
        this.mFirstRunTime = mFirstRunTime;
    }

}
