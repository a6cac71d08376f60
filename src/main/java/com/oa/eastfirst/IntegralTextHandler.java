/*
 * Drives a self-repeating ticker. Each message 0 advances the activity's autoText and shows the
 * current exchange record as user name, the exchange string and goods name. It then schedules the
 * next tick 2000 ms later.
 */
package com.oa.eastfirst;

import android.os.Handler;
import android.os.Message;

import com.eastweather.R;

class IntegralTextHandler extends Handler {
    final IntegralActivity activity;
    
    IntegralTextHandler(IntegralActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            activity.autoText.next();
            activity.autoText
                    .setText(activity.exchangeList.get(activity.exchangeIndex).getUserName()
                            + activity.getString(R.string.exchange)
                            + activity.exchangeList.get(activity.exchangeIndex).getGoodsName());
            activity.exchangeIndex++;
            // The index wraps to 0 after the last record, so with 3 records the ticker shows 0, 1,
            // 2, 0 and so on.
            if (activity.exchangeIndex >= activity.exchangeList.size()) {
            	activity.exchangeIndex = 0;

            }
            activity.handler.sendEmptyMessageDelayed(0, 2000);
            break;
        default:
            break;
        }
    }
}
