/*
 * Closes the overlay animation screen by finishing its activity when the attached view is clicked.
 */
package com.oa.eastfirst.activity;

import android.view.View;

class OverlayCloseClickListener implements View.OnClickListener {
    final GroundOverlayActivity activity;

    OverlayCloseClickListener(GroundOverlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
