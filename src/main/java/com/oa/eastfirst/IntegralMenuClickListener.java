package com.oa.eastfirst;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eastweather.R;
import com.oa.eastfirst.message.MessageListActivity;

class IntegralMenuClickListener implements AdapterView.OnItemClickListener {
    final IntegralActivity activity;
    
    IntegralMenuClickListener(IntegralActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // 0 opens messages without a slide animation; 1 opens feedback; 2 opens settings for
        // result 10; other positions do nothing.
        if (position == 0) {
            Intent intent = new Intent(activity,
                    MessageListActivity.class);
            activity.startActivity(intent);
        } else if (position == 1) {
            activity.startActivity(new Intent(activity, FeedbackActivity.class));
            activity.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        } else if (position == 2) {
            // onActivityResult must handle request code 10 for the settings return.
            activity.startActivityForResult(new Intent().setClassName(activity, "com.oa.eastfirst.SettingActivity"),
                    10);
            activity.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        }

    }
}
