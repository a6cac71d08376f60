/*
 * Keeps the activity's sex field in step with the gender radio group: 1 for the boy button, 2 for
 * the girl button, and 0 for any other id, including the -1 Android passes when the group is
 * cleared.
 */
package com.oa.eastfirst.activity;

import android.widget.RadioGroup;

import com.eastweather.R;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
    final UserCenterActivity activity;

    GenderCheckListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_boy) {
            activity.sex = 1;
        } else if (checkedId == R.id.radio_girl) {
            activity.sex = 2;
        } else {
            activity.sex = 0;
        }
    }
}
