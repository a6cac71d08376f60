/*
 * Each static call builds its own private helper on the given context, runs one statement and
 * closes the helper, so callers never hold a connection between calls. Reads turn rows into
 * AlarmInfo objects in _id order. The writes find rows by AlarmInfo's string mId.
 */
package com.oa.eastfirst.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.oa.eastfirst.entity.AlarmInfo;

import java.util.ArrayList;

/**
 * The reminders table. Every change is announced on ALARM_URI, which the scheduler observes.
 */
public class AlarmDao extends SQLiteOpenHelper {
    /**
     * The writes pass this URI to notifyChange only after the helper is closed, so an observer
     * that re-reads sees the finished change.
     */
    public static final Uri ALARM_URI = Uri.parse("content://com.eastweather.alarm/alarms");
    private static final String TABLE = "alarms";

    /**
     * Private, so the database is opened only through the static methods below.
     */
    private AlarmDao(Context context) {
        super(context, "alarms.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column names here must match the keys read in queryAlarms and those
        // AlarmInfo.getContentValues writes.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Content TEXT,"
                + " Time INTEGER, Type INTEGER, Expired INTEGER, Days TEXT, CurrentDays TEXT, Enable INTEGER,"
                + " Repeat INTEGER, CreateTime INTEGER, Editable INTEGER)");
    }

    /**
     * Empty: raising the version above 1 would leave the existing table unchanged, since nothing
     * is dropped or altered here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static ArrayList<AlarmInfo> queryAlarms(Context context) {
        ArrayList<AlarmInfo> alarms = new ArrayList<>();
        AlarmDao dao = new AlarmDao(context);
        // Ordering by the autoincrement _id returns reminders in insertion order.
        Cursor cursor = dao.getReadableDatabase().query(TABLE, null, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                AlarmInfo info = new AlarmInfo();
                // _id is read as text because updateAlarm and deleteAlarm bind mId as a string
                // selection argument.
                info.mId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                info.mName = cursor.getString(cursor.getColumnIndexOrThrow("Name"));
                info.mContent = cursor.getString(cursor.getColumnIndexOrThrow("Content"));
                info.mTime = cursor.getInt(cursor.getColumnIndexOrThrow("Time"));
                info.mType = cursor.getInt(cursor.getColumnIndexOrThrow("Type"));
                info.mExpired = cursor.getInt(cursor.getColumnIndexOrThrow("Expired"));
                info.setDays(cursor.getString(cursor.getColumnIndexOrThrow("Days")));
                info.setCurrentDays(cursor.getString(cursor.getColumnIndexOrThrow("CurrentDays")));
                info.mEnable = cursor.getInt(cursor.getColumnIndexOrThrow("Enable"));
                info.mRepeat = cursor.getInt(cursor.getColumnIndexOrThrow("Repeat"));
                // CreateTime is the only column read as a long; the other numeric columns are read
                // as int.
                info.mCreate = cursor.getLong(cursor.getColumnIndexOrThrow("CreateTime"));
                info.mEditAble = cursor.getInt(cursor.getColumnIndexOrThrow("Editable"));
                alarms.add(info);
            }
        } finally {
            // Runs even when getColumnIndexOrThrow throws on a missing column, so neither the
            // cursor nor the helper stays open.
            cursor.close();
            dao.close();
        }
        return alarms;
    }

    public static void insertAlarm(Context context, AlarmInfo info) {
        AlarmDao dao = new AlarmDao(context);
        // insert returns the new row id, or -1 on failure; either way it becomes mId as text, so a
        // failed insert leaves mId as "-1".
        info.mId = String.valueOf(dao.getWritableDatabase().insert(TABLE, null, info.getContentValues()));
        dao.close();
        context.getContentResolver().notifyChange(ALARM_URI, null);
    }

    public static void updateAlarm(Context context, AlarmInfo info) {
        AlarmDao dao = new AlarmDao(context);
        // If no row has this mId, nothing changes, but observers are still notified.
        dao.getWritableDatabase().update(TABLE, info.getContentValues(), "_id = ?", new String[]{info.mId});
        dao.close();
        context.getContentResolver().notifyChange(ALARM_URI, null);
    }

    public static void deleteAlarm(Context context, AlarmInfo info) {
        AlarmDao dao = new AlarmDao(context);
        // Removes at most one row, since _id is the primary key; a missing id deletes nothing, yet
        // the change is still announced.
        dao.getWritableDatabase().delete(TABLE, "_id = ?", new String[]{info.mId});
        dao.close();
        context.getContentResolver().notifyChange(ALARM_URI, null);
    }
}
