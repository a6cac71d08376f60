/*
 * Lists the reminders held by the application's AlarmScheduler and lets each one be switched on or
 * off, deleted or opened. onCreate takes the list once from the scheduler's load(), and the
 * adapter reads that same list by position, so refresh only redraws it. The switch and delete
 * buttons of each row write straight to AlarmDao and not to the list, so the rows change only when
 * they are drawn again. Opening a row and the add button both hand off to AlarmEditActivity: a row
 * passes its AlarmInfo, and the add button passes this screen's own extras.
 */
package com.oa.eastfirst;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.AdapterView;

import com.eastweather.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.common.AlarmScheduler;
import com.oa.eastfirst.common.alarm.AlarmItem;
import com.oa.eastfirst.db.AlarmDao;
import com.oa.eastfirst.entity.AlarmInfo;

import java.util.List;

/**
 * The weather reminders: each with its time, name and days, a switch and a delete button. A row
 * opens the reminder for editing; the add button makes a new one from the weather page's tip
 * ("name" and "content" extras). The list follows the scheduler's state-change broadcast.
 */
public class AlarmControlActivity extends BaseActivity implements View.OnClickListener {
    AlarmScheduler alarmSource;
    List<AlarmItem> alarmData;
    private final AlarmControlReceiver receiver = new AlarmControlReceiver(this);
    private final AlarmAdapter adapter = new AlarmAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_control_layout);
        ((TextView) findViewById(R.id.title)).setText(R.string.weather_reminder);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        alarmSource = BaseApplication.alarmScheduler;
        alarmData = alarmSource.load();
        ListView list = (ListView) findViewById(R.id.listView_alarm);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AlarmItemClickListener(this));
        // The receiver lives as long as the screen: it is registered here and unregistered in
        // onDestroy, and keeping the two calls paired avoids leaking it or unregistering one that
        // was never registered.
        registerReceiver(receiver, new IntentFilter("com.mobilelock.action.ALARM_STATE_CHANGE_ACTION"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Only notifies the adapter, which reads alarmData again; it does not load the reminders from
     * the scheduler again.
     */
    void refresh() {
        adapter.notifyDataSetChanged();
    }

    void onAlarmItemClick(AdapterView<?> parent, View view, AlarmItem item, int position, long id) {
        // Passes the row's AlarmInfo as the "alarm" extra, which puts the editor into edit mode
        // with its delete button shown.
        startActivity(new Intent(this, AlarmEditActivity.class).putExtra("alarm", item.info));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add) {
            // Forwards every extra of the intent that opened this screen, so a "name" and
            // "content" given by the caller fill in the new reminder; with no "alarm" extra the
            // editor creates a new one.
            startActivity(new Intent(this, AlarmEditActivity.class).putExtras(getIntent()));
        } else {
            // Any other click, here the back arrow, closes the screen.
            finish();
        }
    }

    class AlarmAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return alarmData.size();
        }

        @Override
        public Object getItem(int position) {
            return alarmData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they do not stay stable when reminders are added or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; every text and both listeners are set again below, so
            // nothing from the reminder the row showed before is left behind.
            if (convertView == null) {
                convertView = LayoutInflater.from(AlarmControlActivity.this).inflate(R.layout.alarm_item, parent, false);
            }
            final AlarmInfo info = alarmData.get(position).info;
            ((TextView) convertView.findViewById(R.id.tv_alarm_time)).setText(info.getTimeCue());
            ((TextView) convertView.findViewById(R.id.tv_alarm_name)).setText(info.mName);
            ((TextView) convertView.findViewById(R.id.tv_alarm_days)).setText(
                    info.getCurrentDaysCue(AlarmControlActivity.this, getString(R.string.alarm_days_prefix)));
            TextView enable = (TextView) convertView.findViewById(R.id.tv_alarm_enable);
            enable.setText(info.mEnable == 1 ? R.string.alarm_on : R.string.alarm_off);
            enable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlarmInfo changed = new AlarmInfo(info);
                    // Flips the switch: an mEnable of 1 becomes 0, and any other value becomes 1.
                    changed.mEnable = info.mEnable == 1 ? 0 : 1;
                    // The change is written through AlarmDao only; the label is not touched here
                    // and changes only when the row is drawn again.
                    AlarmDao.updateAlarm(AlarmControlActivity.this, changed);
                }
            });
            convertView.findViewById(R.id.tv_alarm_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes the row's reminder through AlarmDao; alarmData itself is not changed
                    // here.
                    AlarmDao.deleteAlarm(AlarmControlActivity.this, info);
                }
            });
            return convertView;
        }
    }
}
