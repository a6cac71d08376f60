package com.oa.eastfirst;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.eastweather.R;
import com.oa.eastfirst.activity.AutoUpdateWeatherActivity;
import com.oa.eastfirst.activity.PushSettingActivity;
import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.update.ChannelUpdateChecker;

/**
 * 设置页面: the weather notification (shown or not, clearable or not), push settings, auto-update
 * and font size, and a check for a new version. A notification change is stored for WidgetService and sent to the main screen as
 * com.eastweather.widgetstatus.
 */
public class SettingActivity extends BaseXINActivity implements View.OnClickListener {
    ImageView weatherIcon, clearIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        DisplayUtils.setStatusBarColor(this, "#154172");
        weatherIcon = (ImageView) findViewById(R.id.iv_notification_weather);
        clearIcon = (ImageView) findViewById(R.id.iv_notification_clear);
        findViewById(R.id.rl_notification_weather).setOnClickListener(this);
        findViewById(R.id.rl_notification_clear).setOnClickListener(this);
        findViewById(R.id.rl_push_setting).setOnClickListener(this);
        findViewById(R.id.rl_auto_update).setOnClickListener(this);
        findViewById(R.id.rl_check_update).setOnClickListener(this);
        showSwitches();
    }

    private void showSwitches() {
        weatherIcon.setImageResource(PreferenceUtils.getBoolean(this, "motification_weather", true)
                ? R.drawable.ic_notify_on : R.drawable.ic_night_mode_off);
        clearIcon.setImageResource(PreferenceUtils.getInt(this, "notification_clear", 2) == 1
                ? R.drawable.ic_notify_on : R.drawable.ic_night_mode_off);
    }

    @Override
    public void onClick(View v) {
        boolean shown = PreferenceUtils.getBoolean(this, "motification_weather", true);
        switch (v.getId()) {
            case R.id.rl_notification_weather:
                PreferenceUtils.putBoolean(this, "motification_weather", !shown);
                sendStatus(shown ? "dismis" : "show");
                break;
            case R.id.rl_notification_clear:
                // 1 lets the user clear the notification, 2 keeps it ongoing.
                int clear = PreferenceUtils.getInt(this, "notification_clear", 2) == 1 ? 2 : 1;
                PreferenceUtils.putInt(this, "notification_clear", clear);
                // A hidden notification takes the choice when it is shown again.
                if (shown) {
                    sendStatus(clear == 1 ? "can" : "cannot");
                }
                break;
            case R.id.rl_push_setting:
                startActivity(new Intent(this, PushSettingActivity.class));
                break;
            case R.id.rl_auto_update:
                startActivity(new Intent(this, AutoUpdateWeatherActivity.class));
                break;
            case R.id.rl_check_update:
                // Asked for by the user: the outcome is always told, and an offer shows whatever the day.
                ChannelUpdateChecker checker = new ChannelUpdateChecker(this);
                checker.automatic = true;
                checker.forceShow = true;
                checker.checkUpdate();
                break;
        }
        showSwitches();
    }

    private void sendStatus(String status) {
        Intent intent = new Intent("com.eastweather.widgetstatus");
        intent.putExtra("status", status);
        sendBroadcast(intent);
    }
}
