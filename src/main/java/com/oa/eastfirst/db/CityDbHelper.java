/*
 * Keeps the saved cities in one SQLite table whose _id order is the page order, and maps each row
 * to and from a CityLocation through toValues and getCities. Each public method opens the
 * database, does its work and then calls close(), so every call reopens it. The located city is
 * the row with loc_type 1, and updateCity finds that row by its type, not by its code. saveCities
 * rewrites the whole table in one transaction so that the pages can be reordered.
 */
package com.oa.eastfirst.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oa.orientWeather.weathersearch.CityLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved cities, one weather page each, in page order. A new install starts with one city,
 * the page that location keeps up to date.
 */
public class CityDbHelper extends SQLiteOpenHelper {
    /**
     * Package-private so other classes in this package can query the same table.
     */
    static final String TABLE = "city";

    public CityDbHelper(Context context) {
        super(context, "cities.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT,"
                + " name TEXT, province TEXT, real_city TEXT, loc_type INTEGER, temp TEXT, weather TEXT)");
        // onCreate runs only when the database file is first created, so this seeding happens once
        // per install and later launches keep the user's rows.
        db.insert(TABLE, null, toValues(firstCity()));
    }

    /** The city a new install starts with: the located page, 北京 until a fix finds another. */
    public static CityLocation firstCity() {
        CityLocation first = new CityLocation();
        first.setCityCode("101010100");
        first.setCityName("北京");
        first.setProvince("北京");
        first.setRealCity("北京");
        // Type 1 marks the located row, which updateCity matches by type.
        first.setLocationType(1);
        return first;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Writes every column except _id, and the table has no unique code, so inserting the same city
     * twice makes two rows.
     */
    static ContentValues toValues(CityLocation city) {
        ContentValues values = new ContentValues();
        values.put("code", city.getCityCode());
        values.put("name", city.getCityName());
        values.put("province", city.getProvince());
        values.put("real_city", city.getRealCity());
        values.put("loc_type", city.getLocationType());
        values.put("temp", city.getTemp());
        values.put("weather", city.getWeather());
        return values;
    }

    public List<CityLocation> getCities() {
        List<CityLocation> cities = new ArrayList<>();
        // Sorting by _id gives the page order.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                CityLocation city = new CityLocation();
                city.setCityCode(cursor.getString(cursor.getColumnIndexOrThrow("code")));
                city.setCityName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                city.setProvince(cursor.getString(cursor.getColumnIndexOrThrow("province")));
                city.setRealCity(cursor.getString(cursor.getColumnIndexOrThrow("real_city")));
                city.setLocationType(cursor.getInt(cursor.getColumnIndexOrThrow("loc_type")));
                city.setTemp(cursor.getString(cursor.getColumnIndexOrThrow("temp")));
                city.setWeather(cursor.getString(cursor.getColumnIndexOrThrow("weather")));
                cities.add(city);
            }
        } finally {
            cursor.close();
            // Closes the helper after the cursor, even if a column lookup throws.
            close();
        }
        return cities;
    }

    /** The located city's row follows the city found; any other city is matched by its code. */
    public void updateCity(CityLocation city) {
        if (city.getLocationType() == 1) {
            // Matching on loc_type lets the located row take a new code and name in place, so it
            // keeps its page position when a fix finds another city.
            getWritableDatabase().update(TABLE, toValues(city), "loc_type = ?", new String[]{"1"});
        } else {
            // Any other city is matched by code; if two rows share that code, both are
            // overwritten.
            getWritableDatabase().update(TABLE, toValues(city), "code = ?", new String[]{city.getCityCode()});
        }
        close();
    }

    public void addCity(CityLocation city) {
        getWritableDatabase().insert(TABLE, null, toValues(city));
        close();
    }

    public void deleteCity(String cityCode) {
        // Removes every row with this code, including the located row if its code matches.
        getWritableDatabase().delete(TABLE, "code = ?", new String[]{cityCode});
        close();
    }

    /** Stores the cities again in the given order, which is the order of their pages. */
    public void saveCities(List<CityLocation> cities) {
        SQLiteDatabase db = getWritableDatabase();
        // endTransaction rolls back unless setTransactionSuccessful ran, so a failure part way
        // through keeps the old rows and order.
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            for (CityLocation city : cities) {
                // AUTOINCREMENT gives each reinserted row a fresh _id higher than any earlier one,
                // rising in list order, which is the order getCities reads back.
                db.insert(TABLE, null, toValues(city));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
    }
}
