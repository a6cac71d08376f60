/*
 * AndroidQuery callback for a weather request. When a JSON object arrives, it empties the
 * fragment's day and hour forecast lists and hands the object to parseWeatherJson, along with the
 * reload flag fixed at construction. A null result leaves both lists and the page as they were.
 */
package com.oa.eastfirst.fragemnt;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

class WeatherCallback extends AjaxCallback<JSONObject> {
    final WeatherDetailFragment fragment;
    private final boolean reload;
    
    WeatherCallback(WeatherDetailFragment fragment, boolean reload) {
        super();
        this.fragment = fragment;
        this.reload = reload;
    }

    public void callback(String url, JSONObject object, AjaxStatus status) {
        this.handleResult(url, object, status);
    }

    public void handleResult(String url, JSONObject object, AjaxStatus status) {
        // The base callback runs before the lists are touched.
        super.callback(url, object, status);
        // Lists are cleared only when a result came back, so parseWeatherJson starts from empty.
        if(object != null) {
            this.fragment.dayForecasts.clear();
            this.fragment.hourlyForecasts.clear();
            this.fragment.parseWeatherJson(object, this.reload);
        }
    }
}
