/*
 * Decides whether to offer an app update for the current QID and version code. The constructor
 * stores the QID and install data. checkUpdate runs a CheckInfoRequest on the thread pool, and the
 * response text reaches onCheckResponse through CheckResponseTask. State 1 takes the per-QID path
 * and anything else takes the normal path, which also needs the normal-update rules, a once-a-day
 * limit and the install-day schedule. Both paths end in an UpdateChecker.
 */
package com.oa.eastfirst.update;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.eastweather.R;
import com.google.gson.Gson;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.common.AppInfoUtils;
import com.oa.eastfirst.common.ApkDownloader;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.NetworkUtils;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.entity.CheckInfo;
import com.oa.eastfirst.entity.NormalSJInfo;
import com.oa.eastfirst.entity.NormalSJQidInfo;
import com.oa.eastfirst.entity.QIDInfo;
import com.oa.eastfirst.thread.ThreadPool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observer;

public class ChannelUpdateChecker {
	
	Activity activity;
	boolean checking;
	/**
	 * When true, the no-network and latest-version toasts are shown and normal-path downloads run
	 * silently.
	 */
	public boolean automatic;

	/**
	 * Skips the once-a-day and install-day checks in the normal path, though checkNormalState
	 * still has to pass.
	 */
	public boolean forceShow;

	private static final String TAG = null;
	private CheckInfo checkInfo;
	private NormalSJInfo normalSJInfo;
	/**
	 * Set by checkNormalState and read by checkSJQid(List, String), so the rule match must run
	 * after it.
	 */
	private int versionCode;
	
	 public ChannelUpdateChecker(Activity activity){
		 this.activity = activity;
		 initQid();
	 }
	
	private void initInstallQid() {
        String appQid = PreferenceUtils.getString(DisplayUtils.getContext(), "app_qid", null);//应用安装qid
        String qid = PreferenceUtils.getString(DisplayUtils.getContext(), "qidinfo", null);//渠道
        // On first run, stores the install date as yyMMdd, the install time in millis under days
        // (read by isShowTime), and app_qid as QID followed by that date.
        if (TextUtils.isEmpty(appQid)) {
            long timeInMillis = System.currentTimeMillis();
            String format = new SimpleDateFormat("yyMMdd").format(new Date(timeInMillis));
    		PreferenceUtils.putString(DisplayUtils.getContext(), "install_date", format);//安装时间
    		PreferenceUtils.putLong(DisplayUtils.getContext(), "days", timeInMillis);
    		appQid = BaseApplication.QID + format;
    		PreferenceUtils.putString(DisplayUtils.getContext(), "app_qid", appQid);
        } else if (appQid.contains("test")){
            if (!TextUtils.isEmpty(qid)){
                String date = PreferenceUtils.getString(DisplayUtils.getContext(), "install_date", "");
                appQid = qid + date;
                PreferenceUtils.putString(DisplayUtils.getContext(), "app_qid", appQid);
            }

        }
    }

	/**
	 * 若未保存过appqid，则appqid用渠道加安装时间；
	 * 若保存的appqid含test并且已保存渠道，则appqid用渠道加已保存的安装时间
	 * */
	 private void initQid(){
		 boolean isEmpty = TextUtils.isEmpty(PreferenceUtils.getString(DisplayUtils.getContext(), "qidinfo", null));
	     // QID must be set and stored before initInstallQid, which builds app_qid from it and
	     // reads qidinfo back.
	     BaseApplication.QID = AppInfoUtils.getQid(DisplayUtils.getContext());//读取渠道，并同步设置SHARED的QID
		 PreferenceUtils.putString(DisplayUtils.getContext(), "qidinfo", BaseApplication.QID);
		 initInstallQid();
	 }

    final void showLatestTip() {
        // Only automatic checks show the toast, which is posted to the UI thread.
        if (automatic) {
        	DisplayUtils.runOnUiThread(new LatestVersionTask(this));
        }
    }
    public void onCheckResponse(String data) {
        if(TextUtils.isEmpty(data) ) {
            showLatestTip();
            return;
        }
        // A parse failure leaves checkInfo as it was (null before any successful parse), which
        // falls to the normal path.
        parseCheckInfo(data);
        if(checkInfo == null){
            showNormalNotification();
        } else {
            switch (checkInfo.getState()) {
                case 1:
                    checkQidUpdate();
                    break;
                default:
                    showNormalNotification();
                    break;
            }
        }
    }
	
	private void parseCheckInfo(String data) {
		try {
			checkInfo = new Gson().fromJson(data, CheckInfo.class);
		} catch (Exception e) {
		}
	}

	private void checkQidUpdate() {
		if (checkInfo.getUpdateInfo().getAllQID_Update()== 1) {
			showUpdateNotification();
		} else {
			for(QIDInfo qidInfo : checkInfo.getUpdateInfo().getqID_list()) {//所有QID搜索指定QID
				// A null entry ends the search with nothing shown at all.
				if (qidInfo == null) {
					return;
				}
				// The first entry matching QID decides: update when all its versions qualify or
				// the current version code is listed, otherwise the normal path.
				if (BaseApplication.QID.equals(qidInfo.getqID())) {//找到qid相对应
					if(qidInfo.getAllversion_update()==1){
						showUpdateNotification();
						return;
					}else if(qidInfo.getVersion_list().contains(AppInfoUtils.getVersionCode(activity))){//找到版本合适
						showUpdateNotification();
						return;
					}else{
					    showNormalNotification();
                        return;
					}
				}
			}
			showNormalNotification();
		}
	}
	
	private void showUpdateNotification() {
		ApkDownloader downloader = new ApkDownloader(activity,"notification");
		UpdateChecker checker = new UpdateChecker(activity,downloader);
		// With an observer set, the check runs silently and reports to it.
		if (observer != null) {
			checker.isSilentCheck = true;
            checker.addObserver(observer);
		}
        checker.checkVersion();
	}

	private void showNormalNotification() {
		// Failing the normal-update rules ends in the latest-version tip instead.
		if (!checkNormalState()) {
            showLatestTip();
			return;
		}
		long now = System.currentTimeMillis();
		long lastShowTime = PreferenceUtils.getLong(DisplayUtils.getContext(),
				"today_first_show_time", 0l);
		// More than 24 hours since the last normal prompt re-arms the daily flag. For example, a
		// prompt shown 25 h ago re-arms it, while one shown 23 h ago does not.
		boolean isToday = now - lastShowTime <= 60 * 60 * 1000 * 24;
		if (!isToday) {
			PreferenceUtils.putBoolean(DisplayUtils.getContext(), "is_today_first_show",
					true);
		}
		boolean isTodayFirstShow = PreferenceUtils.getBoolean(DisplayUtils.getContext(),
				"is_today_first_show", true);
		// && binds before ||, so forceShow alone is enough. Otherwise both the daily flag and the
		// install-day schedule must hold.
		if (forceShow || isTodayFirstShow && isShowTime(now)) {
			ApkDownloader downloader = new ApkDownloader(activity,"notification");
			UpdateChecker checker = new UpdateChecker(activity,downloader);
			checker.isSilentLoading = automatic; // 使用静默下载
			if (observer != null) {
				checker.isSilentCheck = true;
	            checker.addObserver(observer);
			}
			checker.checkVersionWithMode(0);
			PreferenceUtils.putBoolean(DisplayUtils.getContext(), "is_today_first_show",
					false);
			PreferenceUtils.putLong(DisplayUtils.getContext(),
					"today_first_show_time", now);
		}
		
	}

	private boolean isShowTime(long currentTime) {
		long lastShowTime = PreferenceUtils.getLong(DisplayUtils.getContext(),
				"days", 0l);

		List<Integer> days = new ArrayList<Integer>();
		days.add(0);
		days.add(3);
		days.add(6);
		days.add(12);
		days.add(24);
		// Counts whole days since install, and from day 24 on the count wraps modulo 24. So days
		// 0, 3, 6, 12, 27, 36 and 48 qualify, while day 5 or 25 does not.
		int dif = (int) ((currentTime - lastShowTime) / (1000 * 60 * 60 * 24));
		if (dif >= 24) {
			int theRest = dif % 24;
			if (days.contains(theRest)) {
				return true;
			}
		}else {
			if (days.contains(dif)) {
				return true;
			}
		}
		return false;
	}
	
	private boolean checkNormalState() {
		versionCode = AppInfoUtils.getVersionCode(activity);
		// A normalState of 0, or no parsed info, means no normal update, so the result is false.
		if (checkInfo != null && checkInfo.getNormalState() != 0) {//有普通版本更新
			normalSJInfo = checkInfo.getNormalSJInfo();
			int iscontained = normalSJInfo.getIscontained();
			boolean isMeet = matchSJ(normalSJInfo.getAllqidSJ(),normalSJInfo.getAllVerSJ());
			// iscontained 1 treats the matched installs as the audience. Any other value inverts
			// the match, so matched installs are left out.
			if (iscontained == 1) {
				return isMeet;
			} else {
				return !isMeet;
			}
		}
		return false;
	}

	

	/**
	 * Picks the rule from QID scope and version scope. All/all is only the percentage draw. All
	 * QIDs with listed versions needs a version match. Listed QIDs with all versions needs QID in
	 * qidNameList. Both listed delegates to the per-group lists.
	 */
	private boolean matchSJ(int allqidSJ, int allVerSJ) {
		if (allqidSJ == 1) { //所有qid
			if (allVerSJ == 1) {//所有版本
				return randomDraw(normalSJInfo.getPercent());
			} else {//指定版本
				return checkSJQid(normalSJInfo.getVerList(),normalSJInfo.getPercent());
			}
		} else {//指定qid
			if (allVerSJ == 1) {//所有版本
			    List<String> qidListName = normalSJInfo.getQidNameList();
			    boolean result = false;
				if (qidListName !=null && qidListName.size()!=0){
					result = containsQid(BaseApplication.QID,qidListName);
				}
				if (result) {
                    return randomDraw(normalSJInfo.getPercent());
                }else {
					return false;
				}
			} else {//指定版本
				return checkSJQid();
			}
		}
	}

	private boolean checkSJQid() {
		//找到相应的一组参数,防止为null
		boolean tempIsMeet = false;
		// Only the first group listing QID counts. Groups with empty name lists are skipped, and
		// no match gives false.
		List<NormalSJQidInfo> qidList = normalSJInfo.getQidList();
		if (qidList == null || qidList.size()==0) {
			return tempIsMeet;

		}
		for (int i = 0; i < qidList.size();i++){
			NormalSJQidInfo normalSJQidInfo = qidList.get(i);
			List<String> qidListName = normalSJQidInfo.getQidNameList();
			if (qidListName == null || qidListName.size() == 0){
				continue;
			}
			if (containsQid(BaseApplication.QID,qidListName)){
				tempIsMeet = checkSJQid(normalSJQidInfo.getVerList(),normalSJQidInfo.getPercent());
				break;
			}
		}
		return tempIsMeet;
	}

	private boolean checkSJQid(List<Integer> verList,String percent) {
		if (verList == null || verList.size() ==0){
			return false;
		}
		if (containsVersion(versionCode,verList)){
			return randomDraw(percent);
		}
		return false;
	}

	/**
	 * 是否存在在此集合之中
	 * @param currentqid 当前qid
	 * @param qidList 设置的qid集合
	 */
	private boolean containsQid(String currentqid, List<String> qidList){
		// Empty or null names never match, and an empty or null current QID makes the result
		// false.
		for (int i = 0;i<qidList.size();i++){
			String name = qidList.get(i);
			Log.d(TAG,"qid"+currentqid + "name" + name);
			if (currentqid == null || currentqid .equals("")){
				continue;
			}
			if (name == null || name.equals("")){
				continue;
			}
			if (currentqid .equals(name)){
				return true;
			}
		}
		return false;
	}

	private boolean containsVersion(int currentVersionCode,List<Integer> verList) {
		for (int i = 0;i< verList.size();i++){
			if (currentVersionCode == verList.get(i)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 根据百分比查看是否满足条件
	 * @param percent 形如"分子/分母"
	 */
	private boolean randomDraw(String percent) {
		String[] arr = percent.split("/");
		//第一个元素为分子
		int numerator = Integer.parseInt(arr[0]);
		int denominator = Integer.parseInt(arr[1]);
		final double fraction = Math.random();
		// randomNum is uniform over 1..denominator, so the chance is numerator/denominator. For
		// 3/10, fraction 0.25 gives 3 (true) and 0.3 gives 4 (false).
		final int randomNum = (int)(fraction*denominator+1);
		return randomNum <= numerator;

	}
	
	public void checkUpdate() {
		// Without a network nothing is requested, and only automatic checks toast about it.
		if (!NetworkUtils.isNetworkAvailable(DisplayUtils.getContext())) {
			if (automatic) {
				DisplayUtils.showToast(activity,activity.getString(R.string.no_internet));
			}
			return;
		}
		ThreadPool.getInstance().execute(new CheckInfoRequest(this));
		
	}

	/**
	 * Optional. When set, every UpdateChecker created afterwards runs silent checks and notifies
	 * it.
	 */
	Observer observer;
	public boolean hasObserver;
	public void setObserver(Observer updateObserver){
	    this.observer = updateObserver;
	    this.hasObserver = true;
	}
}
