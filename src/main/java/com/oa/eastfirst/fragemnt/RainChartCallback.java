package com.oa.eastfirst.fragemnt;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONArray;

/**
 * The rain-chart list: the first entry's image replaces the placeholder in the list header. With
 * no list the placeholder stays.
 */
class RainChartCallback extends AjaxCallback<JSONArray> {
    final RainAmountFragment fragment;

    RainChartCallback(RainAmountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(String url, JSONArray array, AjaxStatus status) {
        if (array == null || array.length() == 0 || fragment.getActivity() == null) {
            return;
        }
        String img = array.optJSONObject(0).optString("img");
        new AQuery(fragment.getActivity()).id(fragment.chartImage).image(img, false, false, 0, com.eastweather.R.drawable.unload);
    }
}
