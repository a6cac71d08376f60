package com.oa.eastfirst.common;

import android.content.Context;

import com.eastweather.R;

import org.json.JSONArray;
import org.json.JSONException;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The known provinces, their cities and the cities' counties (res/raw/city_list.json): each has a
 * "Name"; a county also has its weather city code, "Url", and its place, "lat" and "lon".
 */
public class CityList {

    public static JSONArray read(Context context) throws JSONException {
        try (InputStream in = context.getResources().openRawResource(R.raw.city_list);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONArray(scanner.next());
        } catch (IOException e) {
            throw new JSONException(e.toString());
        }
    }

    /** Every county, each with its province's name added as "province". */
    public static List<JSONObject> counties(Context context) throws JSONException {
        List<JSONObject> counties = new ArrayList<>();
        JSONArray provinces = read(context);
        for (int p = 0; p < provinces.length(); p++) {
            JSONArray cities = provinces.getJSONObject(p).getJSONArray("cities");
            for (int c = 0; c < cities.length(); c++) {
                JSONArray list = cities.getJSONObject(c).getJSONArray("counties");
                for (int i = 0; i < list.length(); i++) {
                    counties.add(list.getJSONObject(i).put("province", provinces.getJSONObject(p).getString("Name")));
                }
            }
        }
        return counties;
    }
}
