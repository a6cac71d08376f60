/*
 * Fills the form from the "alarm" extra, or from the "name" and "content" extras when there is
 * none, and writes it back through AlarmDao on save. The week days are kept as a string of digits,
 * one for each checked box in box order. For example, with boxes 0, 2 and 6 checked, save builds
 * "026", and editing that reminder later checks day_0, day_2 and day_6 again.
 */
package com.oa.eastfirst;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.eastweather.R;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.db.AlarmDao;
import com.oa.eastfirst.entity.AlarmInfo;

/**
 * Makes or edits a reminder ("alarm" extra): its name and text, time, week days and whether it
 * repeats every week or rings once on each day chosen.
 */
public class AlarmEditActivity extends BaseActivity implements View.OnClickListener {
    /** The reminder day (0 Monday to 6 Sunday) of each Calendar.DAY_OF_WEEK - 1. */
    public static final int[] sWeek = {6, 0, 1, 2, 3, 4, 5};
    /**
     * Index i of this array is the box for day digit i; onCreate and save both use this order.
     */
    private static final int[] DAY_BOXES = {R.id.day_0, R.id.day_1, R.id.day_2, R.id.day_3, R.id.day_4,
            R.id.day_5, R.id.day_6};
    private AlarmInfo alarm;
    private EditText name;
    private EditText content;
    private TimePicker timePicker;
    private CheckBox repeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_edit_layout);
        ((TextView) findViewById(R.id.title)).setText(R.string.weather_reminder);
        name = (EditText) findViewById(R.id.et_alarm_name);
        content = (EditText) findViewById(R.id.et_alarm_content);
        timePicker = (TimePicker) findViewById(R.id.time_picker);
        repeat = (CheckBox) findViewById(R.id.cb_repeat);
        alarm = getIntent().getParcelableExtra("alarm");
        // A new reminder has nothing to delete, so the delete button is hidden.
        if (alarm == null) {
            name.setText(getIntent().getStringExtra("name"));
            content.setText(getIntent().getStringExtra("content"));
            findViewById(R.id.btn_delete).setVisibility(View.GONE);
        } else {
            name.setText(alarm.mName);
            content.setText(alarm.mContent);
            timePicker.setCurrentHour(alarm.getTimeHour());
            timePicker.setCurrentMinute(alarm.getTimeMinute());
            // Each character is taken as a digit from 0 to 6 and used as an index into DAY_BOXES.
            for (char day : alarm.getDays().toCharArray()) {
                ((CheckBox) findViewById(DAY_BOXES[day - '0'])).setChecked(true);
            }
            repeat.setChecked(alarm.mRepeat == 1);
        }
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            save();
        } else if (v.getId() == R.id.btn_delete) {
            // This is reached only when editing, since the button is hidden for a new reminder.
            AlarmDao.deleteAlarm(this, alarm);
            finish();
        } else {
            finish();
        }
    }

    private void save() {
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < DAY_BOXES.length; i++) {
            if (((CheckBox) findViewById(DAY_BOXES[i])).isChecked()) {
                days.append(i);
            }
        }
        // At least one day is required; the screen stays open and keeps its input.
        if (days.length() == 0) {
            Toast.makeText(this, R.string.alarm_no_days, Toast.LENGTH_SHORT).show();
            return;
        }
        // Editing starts from the reminder that was opened, so the fields not set below carry
        // over.
        AlarmInfo info = alarm == null ? new AlarmInfo() : new AlarmInfo(alarm);
        info.mName = name.getText().toString();
        info.mContent = content.getText().toString();
        info.setTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        info.setDays(days.toString());
        info.mRepeat = repeat.isChecked() ? 1 : 0;
        // Saving always switches the reminder on, even one that was off.
        info.mEnable = 1;
        info.mEditAble = 1;
        if (alarm == null) {
            // The creation time is stamped only on insert.
            info.mCreate = System.currentTimeMillis();
            AlarmDao.insertAlarm(this, info);
        } else {
            AlarmDao.updateAlarm(this, info);
        }
        finish();
    }
}
