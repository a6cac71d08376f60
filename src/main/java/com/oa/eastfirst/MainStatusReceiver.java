/*
 * Handles broadcasts for MainActivity. An intent with a normal_alarm extra goes to the activity's
 * alarm handler when the activity is not paused. The widget-status action maps its status extra to
 * hide, show, enable or disable on the bound widget service. The toutiao update action marks new
 * headline content and redraws the news list. The checks are independent, so one intent can match
 * more than one.
 */
package com.oa.eastfirst;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.oa.eastfirst.common.PreferenceUtils;

class MainStatusReceiver extends BroadcastReceiver {
    final MainActivity activity;
    
    MainStatusReceiver(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("normal_alarm")) {
            if (!activity.isPaused && activity.alarmHandler != null)
            	activity.alarmHandler.onAlarm(intent);
        }
        
        
        // A status value other than the four listed leaves the widget service untouched, as does a
        // null service reference.
        if(intent.getAction().equals("com.eastweather.widgetstatus")){
            try {
                if(activity.widgetService!=null){
                    if(intent.getStringExtra("status").equals("dismis")){
                        activity.widgetService.hide();
                    }else if(intent.getStringExtra("status").equals("show")){
                        activity.widgetService.show();
                    }else if(intent.getStringExtra("status").equals("can")){
                        activity.widgetService.enable();
                    }else if(intent.getStringExtra("status").equals("cannot")){
                        activity.widgetService.disable();
                    }
                }
                
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if(intent.getAction().equals("com.eastweather.update_toutiao")){
            // The flag is set only when the stored shangxianban preference is false. A missing
            // preference reads as true, so in that case nothing changes.
            if(!PreferenceUtils.getBoolean(context, "shangxianban", true)){
                activity.hasNewToutiao = true;
                activity.newsAdapter.notifyDataSetChanged();
            }
        }
        
    }
}
