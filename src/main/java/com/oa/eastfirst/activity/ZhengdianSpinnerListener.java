/*
 * Shows the station picked in the spinner. The position is used directly as an index into
 * stations, so the spinner entries must be in the same order as that list.
 */
package com.oa.eastfirst.activity;

import android.view.View;
import android.widget.AdapterView;

class ZhengdianSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ZhengdianshikuangActivity activity;

    ZhengdianSpinnerListener(ZhengdianshikuangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.showStation(activity.stations.get(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
