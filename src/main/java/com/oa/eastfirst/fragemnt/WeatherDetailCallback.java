package com.oa.eastfirst.fragemnt;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

/**
 * Ends a running pull-to-refresh, then reparses the forecasts.
 */
class WeatherDetailCallback extends AjaxCallback<JSONObject> {
    final WeatherDetailFragment fragment;
    private final boolean reload;
    
    WeatherDetailCallback(WeatherDetailFragment fragment, boolean reload) {
        super();
        this.fragment = fragment;
        this.reload = reload;
    }

    public void callback(String url, JSONObject object, AjaxStatus status) {
        this.handleResult(url, object, status);
    }

    public void handleResult(String url, JSONObject object, AjaxStatus status) {
        super.callback(url, object, status);
        if(this.fragment.refreshView.isRefreshing()) {
            this.fragment.refreshView.onRefreshComplete();
        }

        // Both lists are emptied only when a result came back, so a reload replaces earlier
        // forecasts instead of appending to them, and a failed one keeps them.
        if(object != null) {
            this.fragment.dayForecasts.clear();
            this.fragment.hourlyForecasts.clear();
            this.fragment.parseWeatherJson(object, this.reload);
        }
    }
}
