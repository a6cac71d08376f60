/*
 * Shows and edits three push switches, a master and two time slots, each kept as a boolean
 * preference and drawn as an on or off icon. onCreate must call initViews before loadPushSettings,
 * because loadPushSettings sets images on the views that initViews finds. It also loads the two
 * drawables that onClick later reuses. Each row click toggles an in-memory flag, writes it back
 * and keeps the master and slot flags consistent. Some clicks also store a new start and end hour
 * through setPushTime. A slot icon is drawn on only when both its own flag and the master are on.
 */
package com.oa.eastfirst.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eastweather.R;
import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.PreferenceUtils;

/**
 * 推送设置页面
 */
public class PushSettingActivity extends BaseXINActivity implements View.OnClickListener {
    RelativeLayout notifyLayout;
    RelativeLayout firstLayout;
    RelativeLayout secondLayout;
    ImageView pushIcon, firstIcon, secondIcon;
    Drawable onDrawable, offDrawable;
    /**
     * In-memory copies of the stored flags. onClick toggles these rather than rereading
     * preferences, and their true defaults match the defaults used when the flags are read.
     */
    boolean needPush = true;
    boolean firstPush = true;
    boolean secondPush = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_detail_layout);
        DisplayUtils.setStatusBarColor(this, "#154172");
        initViews();
        loadPushSettings();
    }

    private void loadPushSettings() {
        // Loaded once here and reused by onClick for every icon swap.
        onDrawable = getResources().getDrawable(R.drawable.ic_notify_on);
        offDrawable = getResources().getDrawable(R.drawable.ic_night_mode_off);

        needPush = PreferenceUtils.getBoolean(this, "need_push", true);
        // Slot icons are set here only when they are off under an off master or on under an on
        // master, so an off slot under an on master keeps whatever image the layout gives it.
        if (needPush) {
            pushIcon.setImageDrawable(onDrawable);
        } else {
            pushIcon.setImageDrawable(offDrawable);
            firstIcon.setImageDrawable(offDrawable);
            secondIcon.setImageDrawable(offDrawable);
        }
        firstPush = PreferenceUtils.getBoolean(this, "first_push", true);
        secondPush = PreferenceUtils.getBoolean(this, "second_push", true);
        if (firstPush && needPush) {
            firstIcon.setImageDrawable(onDrawable);
        }
        if (secondPush && needPush) {
            secondIcon.setImageDrawable(onDrawable);
        }
    }


    private void initViews() {
        notifyLayout = (RelativeLayout) findViewById(R.id.rl_notify);
        notifyLayout.setOnClickListener(this);
        firstLayout = (RelativeLayout) findViewById(R.id.rl_notify_first);
        secondLayout = (RelativeLayout) findViewById(R.id.rl_notify_sec);
        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
        pushIcon = (ImageView) findViewById(R.id.iv_tuisong);
        firstIcon = (ImageView) findViewById(R.id.iv_first);
        secondIcon = (ImageView) findViewById(R.id.iv_sec);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_notify:
                // Toggling the master writes the same value to all three keys, so both slots
                // follow it on and off, and on gives both slots' hours.
                needPush = !needPush;
                PreferenceUtils.putBoolean(this, "need_push", needPush);
                PreferenceUtils.putBoolean(this, "first_push", needPush);
                PreferenceUtils.putBoolean(this, "second_push", needPush);
                // Keeps the fields in step with what was just stored, so the next slot click
                // toggles from the master's new value.
                firstPush = secondPush = needPush;
                if (needPush) {
                    pushIcon.setImageDrawable(onDrawable);
                    firstIcon.setImageDrawable(onDrawable);
                    secondIcon.setImageDrawable(onDrawable);
                    setPushTime(6, 21);
                } else {
                    pushIcon.setImageDrawable(offDrawable);
                    firstIcon.setImageDrawable(offDrawable);
                    secondIcon.setImageDrawable(offDrawable);
                }
                break;
            case R.id.rl_notify_first:
                // Turning a slot on also turns the master on, and turning off the last slot that is
                // on turns it off; either is stored.
                firstPush = !firstPush;
                PreferenceUtils.putBoolean(this, "first_push", firstPush);
                if (firstPush) {
                    firstIcon.setImageDrawable(onDrawable);
                    needPush = true;
                    PreferenceUtils.putBoolean(this, "need_push", true);
                    if (needPush) {
                        pushIcon.setImageDrawable(onDrawable);
                    }
                    // Both slots on gives the 6 to 21 window; the first slot alone gives 6 to 9.
                    if (secondPush) {
                        setPushTime(6, 21);
                    } else {
                        setPushTime(6, 9);
                    }

                } else {
                    firstIcon.setImageDrawable(offDrawable);
                    // If the second slot is still on, the window narrows to its 18 to 21 hours.
                    // Otherwise no slot is left, so the master goes off and the stored hours stay
                    // as they were.
                    if (secondPush) {
                        setPushTime(18, 21);
                    } else {
                        pushIcon.setImageDrawable(offDrawable);
                        PreferenceUtils.putBoolean(this, "need_push", false);
                        needPush = false;
                    }
                }
                break;
            // Same rules as the first slot with the roles swapped: the second slot alone gives 18
            // to 21, and turning it off while the first is on leaves 6 to 9.
            case R.id.rl_notify_sec:
                secondPush = !secondPush;
                PreferenceUtils.putBoolean(this, "second_push", secondPush);
                if (secondPush) {
                    needPush = true;
                    PreferenceUtils.putBoolean(this, "need_push", true);
                    secondIcon.setImageDrawable(onDrawable);
                    if (needPush) {
                        pushIcon.setImageDrawable(onDrawable);
                    }
                    if (firstPush) {
                        setPushTime(6, 21);
                    } else {
                        setPushTime(18, 21);
                    }
                } else {
                    secondIcon.setImageDrawable(offDrawable);
                    if (firstPush) {
                        setPushTime(6, 9);
                    } else {
                        pushIcon.setImageDrawable(offDrawable);
                        PreferenceUtils.putBoolean(this, "need_push", false);
                        needPush = false;
                    }
                }
                break;
        }
    }

    /**
     * Every caller in this class passes 6 to 21, 6 to 9 or 18 to 21, so start is always below end.
     */
    public void setPushTime(int startHour, int endHour) {
        // The hours of the day that the push poll may show a message in.
        PreferenceUtils.putInt(this, "push_start_hour", startHour);
        PreferenceUtils.putInt(this, "push_end_hour", endHour);
    }
}
