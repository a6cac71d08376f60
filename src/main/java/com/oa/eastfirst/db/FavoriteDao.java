/*
 * Stores favourite articles in a SQLite table and holds one pending article in memory, both
 * reached through one process-wide instance. The reading page stores the article with savePending
 * and sets the flag with setPending. addFavorite then inserts that article's url and date under a
 * title passed in. isFavorite and removeFavorite look rows up by url alone.
 */
package com.oa.eastfirst.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oa.eastfirst.domain.TopNewsInfo;

/**
 * The favourite articles, keyed by their URL. The article being read waits as the pending one
 * until it is added.
 */
public class FavoriteDao extends SQLiteOpenHelper {
    /**
     * One shared instance, so the pending article and flag set by one screen are seen by any other
     * that calls getInstance.
     */
    private static FavoriteDao instance;
    private boolean pending;
    private TopNewsInfo pendingInfo;

    private FavoriteDao(Context context) {
        super(context, "favorite.db", null, 1);
    }

    public static synchronized FavoriteDao getInstance(Context context) {
        if (instance == null) {
            // Holding the application context keeps the singleton from keeping the caller's
            // activity alive.
            instance = new FavoriteDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE url makes a second insert of the same article fail rather than add a
        // duplicate.
        db.execSQL("CREATE TABLE favorite (_id INTEGER PRIMARY KEY, topic TEXT, url TEXT UNIQUE, date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Whether the pending article is still to be taken from the page. */
    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void savePending(TopNewsInfo info) {
        pendingInfo = info;
    }

    public TopNewsInfo getPendingInfo() {
        return pendingInfo;
    }

    public boolean isFavorite(String title, String url) {
        Cursor cursor = getReadableDatabase().query("favorite", null, "url = ?", new String[]{url}, null, null, null);
        try {
            // True when at least one row has this url.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /** Adds the pending article under title. */
    public boolean addFavorite(String title) {
        // With no saved pending article, nothing is inserted and the add reports failure.
        if (pendingInfo == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("topic", title);
        values.put("url", pendingInfo.getUrl());
        values.put("date", pendingInfo.getDate());
        // insert returns -1 when the url already exists or the write fails, so adding the same
        // article twice returns false.
        return getWritableDatabase().insert("favorite", null, values) != -1;
    }

    public void removeFavorite(String title, String url) {
        getWritableDatabase().delete("favorite", "url = ?", new String[]{url});
    }
}
