/*
 * Receiver that, for any intent, sends code 10 to the WeatherFragment's handler, the code
 * WeatherFragmentHandler handles by resetting the view and loading the first city.
 */
package com.oa.eastfirst.fragemnt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 刷新广播通知
 * */
class RefreshReceiver extends BroadcastReceiver {
    final WeatherFragment fragment;
    
    RefreshReceiver(WeatherFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        this.fragment.handler.sendEmptyMessage(10);
    }
}
