package com.oa.eastfirst.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.eastweather.R;
import com.oa.eastfirst.db.CityDbHelper;
import com.oa.orientWeather.weathersearch.CityLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Finds the city the device is in: the newest location fix, mapped to the nearest known city
 * (res/raw/city_locations.json). A city other than the located page's is broadcast as
 * com.android.getlocation with the city under "location_city"; the same city, or no fix, as
 * com.android.getlocation.origion, so the page reloads what it has.
 */
public class CityLocator {

    /** Starts locating at once; firstLocation tells the device's very first location. */
    public CityLocator(Activity activity, boolean firstLocation) {
        CityLocation located = null;
        Location fix = newestFix(activity);
        if (fix != null) {
            located = nearestCity(activity, fix);
        }
        CityLocation current = null;
        for (CityLocation city : new CityDbHelper(activity).getCities()) {
            if (city.getLocationType() == 1) {
                current = city;
            }
        }
        if (located == null || (!firstLocation && current != null
                && located.getCityCode().equals(current.getCityCode()))) {
            activity.sendBroadcast(new Intent("com.android.getlocation.origion"));
        } else {
            Intent intent = new Intent("com.android.getlocation");
            intent.putExtra("location_city", located);
            activity.sendBroadcast(intent);
        }
    }

    private static Location newestFix(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        return newest;
    }

    private static CityLocation nearestCity(Context context, Location fix) {
        try (InputStream in = context.getResources().openRawResource(R.raw.city_locations);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONArray cities = new JSONArray(scanner.next());
            JSONObject nearest = null;
            float nearestDistance = Float.MAX_VALUE;
            float[] distance = new float[1];
            for (int i = 0; i < cities.length(); i++) {
                JSONObject city = cities.getJSONObject(i);
                Location.distanceBetween(fix.getLatitude(), fix.getLongitude(),
                        city.getDouble("lat"), city.getDouble("lon"), distance);
                if (distance[0] < nearestDistance) {
                    nearestDistance = distance[0];
                    nearest = city;
                }
            }
            if (nearest == null) {
                return null;
            }
            CityLocation located = new CityLocation();
            located.setCityCode(nearest.getString("code"));
            located.setCityName(nearest.getString("name"));
            located.setProvince(nearest.getString("province"));
            located.setRealCity(nearest.getString("name"));
            located.setLocationType(1);
            return located;
        } catch (JSONException | java.io.IOException e) {
            return null;
        }
    }
}
