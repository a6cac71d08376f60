/*
 * Models one alarm: a minute-of-day time, the weekdays it fires on, and snooze and repeat
 * settings. It schedules itself with AlarmManager through a PendingIntent that broadcasts to
 * AlarmReceiver with this object as an extra. startAlarm or updateAlarm computes mAlarmTime, the
 * next firing as an offset from today's midnight, and registers it. expireAlarm snoozes, and
 * cancleAlarm ends the current firing and either reschedules or, for a one-shot alarm, drops that
 * day and saves through AlarmDao. mIsRegister, mAlarmTime, mCurrentAlarmDay and mExpiredTigger
 * carry state between these calls and are not parcelled.
 */
package com.oa.eastfirst.entity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.eastweather.R;
import com.oa.eastfirst.AlarmEditActivity;
import com.oa.eastfirst.activity.AlarmReceiver;
import com.oa.eastfirst.db.AlarmDao;
import com.oa.eastfirst.common.DaysParser;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class AlarmInfo implements Parcelable {
	public static final Parcelable.Creator<AlarmInfo> CREATOR = new AlarmInfoCreator();

	/**
	 * Milliseconds per hour and per minute. mTime minutes are multiplied by MINUTE, e.g. 450 (07:30) ×
	 * 60000 = 27,000,000 ms.
	 */
	public static final long HOUR = 3600000;
	public static final long MINUTE = 60000;

	public String mId;//标识
	public String mName;
	public String mContent;
	public int mTime;//一天中的分钟数
	public int mType;
	public int mExpired;//延后间隔
	public int mEnable;//启动 0,1

	/**
	 * Package-private so that AlarmInfoCreator can fill it. Set through setDays, which also resets
	 * mCurrentDays.
	 */
	int[] mDays;//每周开启的天

	/*
	 * 当前需要运行的天，默认等于mDays
	 */
	public int[] mCurrentDays;
	public int mRepeat;//是否重复  0,1
	public long mCreate;//创建时间
	public int mEditAble;//是否可编辑

	/**
	 * True while mAlramPendingIntent is set with AlarmManager. registerAlarm does nothing while it
	 * is true, so rescheduling must unregister first.
	 */
	private boolean mIsRegister = false;
	private int mExpiredTigger;//延后次数 最多3次
	private long mAlarmTime;//闹钟时间，毫秒单位，相对当天零点
	private int mCurrentAlarmDay = -1;//用来记录当前会最早发送广播的天

	public PendingIntent mAlramPendingIntent;

	public AlarmInfo() {
	}

	/**
	 * Shares the day arrays with info rather than cloning them, because updateInfo assigns the
	 * array references.
	 */
	public AlarmInfo(AlarmInfo info) {
		updateInfo(info);
	}

	/**
	 * Copies the persistent fields and the snooze count from info. Clearing mAlramPendingIntent
	 * makes the next registerAlarm build a new intent from the updated fields.
	 */
	public void updateInfo(AlarmInfo info) {
		this.mId = info.mId;
		this.mName = info.mName;
		this.mContent = info.mContent;
		this.mTime = info.mTime;
		this.mType = info.mType;
		this.mExpired = info.mExpired;
		this.mEnable = info.mEnable;
		this.mDays = info.mDays;
		this.mCurrentDays = info.mCurrentDays;
		this.mRepeat = info.mRepeat;
		this.mCreate = info.mCreate;
		this.mEditAble = info.mEditAble;
		this.mExpiredTigger = info.mExpiredTigger;
		mAlramPendingIntent = null;
	}

	private void initAlramPendingIntent(Context context) {
		Intent intent = new Intent(context.getApplicationContext(), AlarmReceiver.class);
		intent.putExtra("normal_alarm", this);
		// Extras don't distinguish PendingIntents, so the request code is the alarm's id: each
		// AlarmInfo has its own. FLAG_CANCEL_CURRENT cancels its previous one and replaces its extras.
		mAlramPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), mId.hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
	}

	/**
	 * Schedules mAlramPendingIntent at today's midnight plus mAlarmTime using RTC_WAKEUP. It is
	 * skipped when the alarm is already registered, or when mAlarmTime is 0 or negative, as it is
	 * after resetAlarm.
	 */
	private void registerAlarm(Context context, AlarmManager manager) {
		if (mAlramPendingIntent == null) {
			initAlramPendingIntent(context);
		}
		if (!mIsRegister && mAlarmTime > 0) {
			Calendar calendar = Calendar.getInstance();
			// Setting the 12-hour HOUR field to 0 together with AM_PM = AM moves the calendar to
			// 00:00:00.000 today, the base that mAlarmTime is measured from.
			calendar.set(Calendar.HOUR, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			calendar.set(Calendar.AM_PM, Calendar.AM);
			long time = calendar.getTimeInMillis();

			SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
			Date curDate = new Date(calendar.getTimeInMillis() + mAlarmTime);
			String text = dateFormat.format(curDate);

			// Example: an mAlarmTime of 199,800,000 ms is two days plus 07:30, so the alarm goes
			// off at 07:30 two days from today.
			manager.set(AlarmManager.RTC_WAKEUP, time + mAlarmTime, mAlramPendingIntent);
			mIsRegister = true;
		}
	}

	/**
	 * Snooze entry point: each call adds one to mExpiredTigger. Calls one to three schedule a
	 * snooze; the fourth goes to cancleAlarm, whose resetAlarm sets the count back to 0.
	 */
	public void expireAlarm(Context context, AlarmManager manager) {
		mExpiredTigger = mExpiredTigger + 1;
		if (mExpiredTigger > 3) {
			cancleAlarm(context, manager);
		} else {
			startExpireAlarm(context, manager);
		}
	}

	private void startExpireAlarm(Context context, AlarmManager manager) {
		// Snooze time in ms from today's midnight. For mTime 450, mExpiredTigger 1 and mExpired 1:
		// (450 + 2 * 5) * 60000 = 27,600,000, which is 07:40.
		long psbTime = (mTime + (mExpiredTigger + mExpired) * 5) * MINUTE;
		long normalAlarmtime = getNearestAlarmTime();
		if (normalAlarmtime < 0) {//找不到下次提醒
			unregisterAlarm(context, manager);
		} else {
			// Takes the earlier of the snooze time and the next regular firing, so a snooze never
			// goes past the next scheduled alarm. Unregistering comes first because registerAlarm
			// skips when mIsRegister is true.
			mAlarmTime = psbTime >= normalAlarmtime ? normalAlarmtime : psbTime;
			unregisterAlarm(context, manager);
			registerAlarm(context, manager);
		}
	}

	/**
	 * Clears the snooze count, the chosen day and the offset, and cancels any registered alarm.
	 * With mAlarmTime at 0, registerAlarm schedules nothing until startAlarm or startExpireAlarm
	 * sets a new offset.
	 */
	public void resetAlarm(Context context, AlarmManager manager) {
		mCurrentAlarmDay = -1;
		mExpiredTigger = 0;
		unregisterAlarm(context, manager);
		mAlarmTime = 0;
	}

	public void cancleAlarm(Context context, AlarmManager manager) {
		// A one-shot alarm whose firing day is known has that day's digit removed; for example,
		// current days "135" with day 3 becomes "15". Once no days remain, the full mDays set is
		// restored and the alarm is disabled, then the change is saved. Otherwise the alarm is
		// reset and scheduled for its next occurrence.
		if (mRepeat == 0 && mCurrentAlarmDay >= 0) {
			setCurrentDays(getCurrentDays().replace(String.valueOf(mCurrentAlarmDay), ""));
			if (mCurrentDays.length == 0) {
				setCurrentDays(getDays());
				mEnable = 0;
			}
			resetAlarm(context, manager);
			AlarmDao.updateAlarm(context, this);
		} else {
			resetAlarm(context, manager);
			startAlarm(context, manager);
		}

	}

	/**
	 * Only a positive offset is registered; getNearestAlarmTime returns -1 for a disabled alarm.
	 */
	public void startAlarm(Context context, AlarmManager manager) {
		long normalAlarmtime = getNearestAlarmTime();
		if (normalAlarmtime > 0) {
			mAlarmTime = normalAlarmtime;
			registerAlarm(context, manager);
		}
	}

	/**
	 * Reapplies the schedule, keeping a pending snooze when mExpiredTigger is above 0.
	 */
	public void updateAlarm(Context context, AlarmManager manager) {
		if (mExpiredTigger > 0) {
			startExpireAlarm(context, manager);
		} else {
			startAlarm(context, manager);
		}
	}

	/**
	 * 根据闹钟的Enable状态遍历mCurrentDays，得到最近一次闹钟相对当天零点的毫秒数，
	 * 闹钟未启动时返回-1
	 */
	private long getNearestAlarmTime() {
		if (mEnable == 1) {
			Calendar calendar = Calendar.getInstance();
			// day is today's weekday mapped through AlarmEditActivity.sWeek to the numbering used
			// in mCurrentDays, and time is the current minute of the day.
			int day = AlarmEditActivity.sWeek[calendar.get(Calendar.DAY_OF_WEEK) - 1];
			int time = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
			int daysAhead = 0;//当前循环天与今天相差的天数
			int minDaysAhead = 0;//保存最小差值
			for (int i = 0; i < mCurrentDays.length; i++) {
				// The count of days ahead wraps round the week. With day 2 and entries {1, 4},
				// entry 1 gives 7 - 2 + 1 = 6 and entry 4 gives 2. Today counts as 0 only if mTime
				// is still later than now; otherwise it counts as a week away.
				if (mCurrentDays[i] < day) {
					daysAhead = 7 - day + mCurrentDays[i];
				} else if (mCurrentDays[i] == day) {
					if (mTime > time) {
						daysAhead = 0;
					} else {
						daysAhead = 7;
					}
				} else {
					daysAhead = mCurrentDays[i] - day;
				}
				// The first entry seeds the minimum, and later entries replace it only when
				// strictly closer. On a tie, the earliest entry in the sorted array is kept.
				if (i == 0) {
					mCurrentAlarmDay = mCurrentDays[i];
					minDaysAhead = daysAhead;
				} else {
					if (daysAhead < minDaysAhead) {
						minDaysAhead = daysAhead;
						mCurrentAlarmDay = mCurrentDays[i];
					}
				}
			}
			// For the example above with mTime 450: 2 * 24 * 3,600,000 + 450 * 60,000 =
			// 199,800,000 ms. An empty mCurrentDays leaves minDaysAhead at 0 and mCurrentAlarmDay
			// unchanged.
			return minDaysAhead * 24 * HOUR + mTime * MINUTE;
		}
		return -1;
	}

	/**
	 * Cancels with AlarmManager only when the alarm is registered and an intent exists, so
	 * repeated calls do nothing.
	 */
	private void unregisterAlarm(Context context, AlarmManager manager) {
		if (mIsRegister && mAlramPendingIntent != null) {
			manager.cancel(mAlramPendingIntent);
			mIsRegister = false;
		}
	}

	/**
	 * Values for storage. mId is not included, and the days are stored as the digit strings from
	 * getDays and getCurrentDays.
	 */
	public ContentValues getContentValues() {
		ContentValues values = new ContentValues();
		values.put("Name", mName);
		values.put("Content", mContent);
		values.put("Time", mTime);
		values.put("Type", mType);
		values.put("Expired", mExpired);
		values.put("Days", getDays());
		values.put("CurrentDays", getCurrentDays());
		values.put("Enable", mEnable);
		values.put("Repeat", mRepeat);
		values.put("CreateTime", mCreate);
		values.put("Editable", mEditAble);
		return values;
	}

	/**
	 * Joins the day numbers with no separator; for example, {1, 3, 5} gives "135". A null array
	 * gives "".
	 */
	public String getDays() {
		if (mDays != null) {
			StringBuffer builder = new StringBuffer();
			int len = mDays.length;
			for (int i = 0; i < len; i++) {
				builder.append(mDays[i]);
			}
			return builder.toString();
		}
		return "";
	}

	public String getCurrentDays() {
		if (mCurrentDays != null) {
			StringBuffer builder = new StringBuffer();
			int len = mCurrentDays.length;
			for (int i = 0; i < len; i++) {
				builder.append(mCurrentDays[i]);
			}
			return builder.toString();
		}
		return "";
	}

	/**
	 * Returns prefix followed by each day's label and a space. Values outside 0 to 6 add only the
	 * space. A null or empty mCurrentDays yields "" without the prefix.
	 */
	public String getCurrentDaysCue(Context context, String prefix) {
		StringBuffer builder = new StringBuffer();
		if (mCurrentDays != null && mCurrentDays.length > 0) {
			int len = mCurrentDays.length;
			for (int i = 0; i < len; i++) {
				switch (mCurrentDays[i]) {
					case 0:
						builder.append(context.getResources().getString(R.string.am_days_0));
						break;
					case 1:
						builder.append(context.getResources().getString(R.string.am_days_1));
						break;
					case 2:
						builder.append(context.getResources().getString(R.string.am_days_2));
						break;
					case 3:
						builder.append(context.getResources().getString(R.string.am_days_3));
						break;
					case 4:
						builder.append(context.getResources().getString(R.string.am_days_4));
						break;
					case 5:
						builder.append(context.getResources().getString(R.string.am_days_5));
						break;
					case 6:
						builder.append(context.getResources().getString(R.string.am_days_6));
						break;
				}
				builder.append(" ");
			}
		}
		String result = builder.toString();
		if (!TextUtils.isEmpty(result)) {
			return prefix + result;
		}
		return "";
	}

	/**
	 * Zero-padded HH:mm from mTime; for example, 450 splits into 7 and 30 and is formatted as
	 * "07:30".
	 */
	public String getTimeCue() {
		int hour = getTimeHour();
		int minute = getTimeMinute();
		return String.format("%02d", hour) + ":" + String.format("%02d", minute);
	}

	public int getTimeHour() {
		return mTime / 60;
	}

	public int getTimeMinute() {
		return mTime % 60;
	}

	/**
	 * Stores minutes since midnight, so 7:30 becomes 450. There is no range check on hour or
	 * minute.
	 */
	public void setTime(int hour, int minute) {
		mTime = hour * 60 + minute;
	}

	/**
	 * Parses and sorts the days, using an empty array when DaysParser returns null. It also resets
	 * mCurrentDays to the same set, so setting the days discards any days already removed by
	 * cancleAlarm.
	 */
	public void setDays(String days) {
		mDays = DaysParser.parse(days);
		if (mDays == null) {
			mDays = new int[]{};
		}
		if (mDays != null) {
			Arrays.sort(mDays);
		}
		setCurrentDays(days);
	}

	/**
	 * Same parsing as setDays, applied only to mCurrentDays. Sorting keeps getCurrentDays' digit
	 * string in ascending order and decides which day wins a tie in getNearestAlarmTime.
	 */
	public void setCurrentDays(String currentDays) {
		mCurrentDays = DaysParser.parse(currentDays);
		if (mCurrentDays == null) {
			mCurrentDays = new int[]{};
		}
		if (mCurrentDays != null) {
			Arrays.sort(mCurrentDays);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the persistent fields in the order AlarmInfoCreator reads them. mIsRegister,
	 * mExpiredTigger, mAlarmTime, mCurrentAlarmDay and mAlramPendingIntent are not written, so the
	 * copy carried by the broadcast extra starts with no snooze count and no schedule.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(mId);
		parcel.writeString(mName);
		parcel.writeString(mContent);
		parcel.writeInt(mTime);
		parcel.writeInt(mType);
		parcel.writeInt(mExpired);
		parcel.writeInt(mEnable);
		parcel.writeIntArray(mDays);
		parcel.writeIntArray(mCurrentDays);
		parcel.writeInt(mRepeat);
		parcel.writeLong(mCreate);
		parcel.writeInt(mEditAble);
	}

}
