/*
 * On any broadcast it receives, this receiver reloads the owning activity's alarm list from its
 * alarm source into alarmData, then asks the activity to redraw.
 */
package com.oa.eastfirst;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlarmControlReceiver extends BroadcastReceiver {
    final AlarmControlActivity activity;
    
    AlarmControlReceiver(AlarmControlActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.alarmData = activity.alarmSource.load();
        activity.refresh();
    }
}
