package com.oa.eastfirst.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.oa.eastfirst.common.CityList;
import com.oa.eastfirst.db.CityDbHelper;
import com.oa.orientWeather.weathersearch.CityLocation;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Finds the city the device is in: the newest location fix, mapped to the nearest county of the city
 * list (res/raw/city_list.json). A city other than the located page's is broadcast as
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
        try {
            JSONObject nearest = null;
            float nearestDistance = Float.MAX_VALUE;
            float[] distance = new float[1];
            for (JSONObject county : CityList.counties(context)) {
                Location.distanceBetween(fix.getLatitude(), fix.getLongitude(),
                        county.getDouble("lat"), county.getDouble("lon"), distance);
                if (distance[0] < nearestDistance) {
                    nearestDistance = distance[0];
                    nearest = county;
                }
            }
            if (nearest == null) {
                return null;
            }
            CityLocation located = new CityLocation();
            located.setCityCode(nearest.getString("Url"));
            located.setCityName(nearest.getString("Name"));
            located.setProvince(nearest.getString("province"));
            located.setRealCity(nearest.getString("Name"));
            located.setLocationType(1);
            return located;
        } catch (JSONException e) {
            return null;
        }
    }
}
