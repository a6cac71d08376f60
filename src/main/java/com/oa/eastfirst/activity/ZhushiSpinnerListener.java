/*
 * When a spinner entry is chosen, it replaces the list contents with the items stored under the
 * matching key and refreshes the adapter.
 */
package com.oa.eastfirst.activity;

import android.view.View;
import android.widget.AdapterView;

import com.oa.eastfirst.view.TopIconBottomTextView;

class ZhushiSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ZhushiyubaoActivity activity;

    ZhushiSpinnerListener(ZhushiyubaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Nothing happens unless there are at least two keys. The position indexes keys, so the
        // spinner entries must follow the order of keys.
        if (activity.keys != null && activity.keys.length > 1) {
            activity.dataList.clear();
            activity.dataList.addAll(activity.dataMap.get(activity.keys[position]));
            activity.adapter.notifyDataSetChanged();
            // If no button has been selected yet, the first button is clicked from code so that a
            // selection exists.
            if (!activity.buttonSelected) {
                TopIconBottomTextView textView = (TopIconBottomTextView) activity
                        .findViewById(activity.buttonIds[0]);
                activity.buttonClicked(textView);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
