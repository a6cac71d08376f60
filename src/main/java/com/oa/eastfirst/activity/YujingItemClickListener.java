/*
 * Click handler bound to one warning category. It opens the warning popup under popupParent with
 * the marks the activity holds for that category.
 */
package com.oa.eastfirst.activity;

import android.view.View;

class YujingItemClickListener implements View.OnClickListener {
    final YujingdituActivity activity;
    private final String category;

    YujingItemClickListener(YujingdituActivity activity, String category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        activity.warningPopup.show(activity, activity.popupParent, activity.getMarkDatas(category));

    }
}
