/*
 * Closes the warning-map activity it was built with by finishing it when the view is clicked.
 */
package com.oa.eastfirst.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final YujingdituActivity activity;

    CloseClickListener(YujingdituActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
