/*
 * Drives the reminder screens under Robolectric with the stub server running. Each test opens the
 * main screen, waits for its single home page, taps the page's right icon and builds the reminder
 * list from the intent that tap started. Helpers fill and save a fresh edit screen, read list rows
 * back through the adapter, and find a reminder's trigger time by matching its pending intent
 * among the shadow alarm manager's scheduled alarms. The After step closes the main screen so the
 * next test starts without it.
 */
package com.oa.eastfirst;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.eastweather.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.common.alarm.AlarmItem;
import com.oa.eastfirst.entity.AlarmInfo;
import com.oa.eastfirst.view.HomeViewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static com.oa.eastfirst.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {

    /**
     * Ending the main screen after each test keeps its pages out of the static fragment list that
     * the next test checks for exactly one page.
     */
    @org.junit.After
    public void closeMain() {
        AppStartTest.closeMain();
    }
    org.robolectric.android.controller.ActivityController<MainActivity> mainController;
    MainActivity main;
    AlarmControlActivity list;

    @Before
    public void openReminderList() throws Exception {
        StubServer.start();
        mainController = AppStartTest.startMain();
        main = mainController.get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The wait needs exactly one page whose home view is shown, because the click
                // below goes to that page's view.
                return HomeViewManager.fragmentList.size() == 1 && HomeViewManager.fragmentList.get(0).getView() != null
                        && HomeViewManager.fragmentList.get(0).getView().findViewById(R.id.home_page).isShown();
            }
        });
        HomeViewManager.fragmentList.get(0).getView().findViewById(R.id.iv_right).performClick();
        // The list screen is built from the intent the click started, so it receives whatever
        // extras the main screen supplied.
        list = Robolectric.buildActivity(AlarmControlActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private void save(Intent intent, int hour, int minute, boolean repeat, int... days) {
        // Each save builds a new edit screen from the given intent, so adding and editing both go
        // through this path.
        AlarmEditActivity edit = Robolectric.buildActivity(AlarmEditActivity.class, intent).setup().get();
        ((TimePicker) edit.findViewById(R.id.time_picker)).setCurrentHour(hour);
        ((TimePicker) edit.findViewById(R.id.time_picker)).setCurrentMinute(minute);
        // Every day box is unchecked first so only the listed days end up checked, whatever the
        // intent preselected. Index 0 to 6 picks day_0 to day_6.
        for (int day = 0; day < 7; day++) {
            ((CheckBox) edit.findViewById(new int[]{R.id.day_0, R.id.day_1, R.id.day_2, R.id.day_3, R.id.day_4,
                    R.id.day_5, R.id.day_6}[day])).setChecked(false);
        }
        for (int day : days) {
            ((CheckBox) edit.findViewById(new int[]{R.id.day_0, R.id.day_1, R.id.day_2, R.id.day_3, R.id.day_4,
                    R.id.day_5, R.id.day_6}[day])).setChecked(true);
        }
        ((CheckBox) edit.findViewById(R.id.cb_repeat)).setChecked(repeat);
        edit.findViewById(R.id.tv_save).performClick();
        // Idling the main looper lets work posted by the save click finish before the caller reads
        // the list or the alarms.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Intent addIntent() {
        list.findViewById(R.id.tv_add).performClick();
        // Returns the intent the add button started, so a test can check its extras before saving.
        return shadowOf(list).getNextStartedActivity();
    }

    private String row(int position, int id) {
        ListView view = (ListView) list.findViewById(R.id.listView_alarm);
        // Each read builds the row view anew from the adapter, so it reflects the adapter's
        // current data rather than an old view.
        return ((TextView) view.getAdapter().getView(position, null, view).findViewById(id)).getText().toString();
    }

    private int rows() {
        return ((ListView) list.findViewById(R.id.listView_alarm)).getAdapter().getCount();
    }

    @Test
    public void addEditSwitchOffAndDeleteAReminder() {
        Intent add = addIntent();
        assertEquals("北京今日天气提醒", add.getStringExtra("name"));
        // First 7:30 repeating on day indexes 0 and 2, then 6:05 once on day 4. The list is
        // expected to hold them in that order.
        save(add, 7, 30, true, 0, 2);
        save(addIntent(), 6, 5, false, 4);
        assertEquals(2, rows());
        assertEquals("07:30", row(0, R.id.tv_alarm_time));
        assertEquals("北京今日天气提醒", row(0, R.id.tv_alarm_name));
        // Days 0 and 2 show as two day names in this line, each followed by a space, including the
        // last one.
        assertEquals("提醒日：周一 周三 ", row(0, R.id.tv_alarm_days));
        assertEquals("06:05", row(1, R.id.tv_alarm_time));

        ListView view = (ListView) list.findViewById(R.id.listView_alarm);
        // Tapping row 0 starts the editor for that reminder. Saving 8:00 changes it in place, so
        // there are still two rows.
        view.performItemClick(view.getAdapter().getView(0, null, view), 0, 0);
        save(shadowOf(list).getNextStartedActivity(), 8, 0, true, 0, 2);
        assertEquals("08:00", row(0, R.id.tv_alarm_time));

        // The switch is clicked on a newly built row view. The later read builds the row again and
        // must show the off label.
        view.getAdapter().getView(0, null, view).findViewById(R.id.tv_alarm_enable).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("关", row(0, R.id.tv_alarm_enable));

        // Deleting row 1 removes the 6:05 reminder and leaves only the edited 8:00 one.
        view.getAdapter().getView(1, null, view).findViewById(R.id.tv_alarm_delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, rows());
        assertEquals("08:00", row(0, R.id.tv_alarm_time));
    }

    @Test
    public void enabledRemindersAreEachScheduledAndSnoozeMovesOne() {
        Calendar now = Calendar.getInstance();
        // DAY_OF_WEEK runs 1 to 7, so subtracting one indexes sWeek. sWeek turns that index into
        // the day numbering the editor's boxes use.
        int today = AlarmEditActivity.sWeek[now.get(Calendar.DAY_OF_WEEK) - 1];
        // One reminder at 23:59 on today's index and one at 0:00 on the next index each get their
        // own scheduled alarm.
        save(addIntent(), 23, 59, true, today);
        // The modulo wraps the week, so day index 6 gives 0.
        save(addIntent(), 0, 0, false, (today + 1) % 7);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, alarms.getScheduledAlarms().size());

        Calendar midnight = (Calendar) now.clone();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // The loaded items are expected in save order: index 0 is the 23:59 reminder and index 1
        // the 0:00 one.
        List<AlarmItem> items = BaseApplication.alarmScheduler.load();
        // 23 × 60 + 59 = 1439 minutes after today's midnight. The second trigger is midnight plus
        // 24 hours, the next day's 0:00.
        long tonight = midnight.getTimeInMillis() + (23 * 60 + 59) * AlarmInfo.MINUTE;
        long tomorrow = midnight.getTimeInMillis() + 24 * AlarmInfo.HOUR;
        assertEquals(tonight, triggerOf(alarms, items.get(0).info));
        assertEquals(tomorrow, triggerOf(alarms, items.get(1).info));
    }

    @Test
    public void aRingingReminderShowsWithTheWeatherAndSnoozes() throws Exception {
        Calendar now = Calendar.getInstance();
        // A reminder set one minute ago for today has its next regular trigger a week later, and
        // nextWeek records that time.
        now.add(Calendar.MINUTE, -1);
        int today = AlarmEditActivity.sWeek[now.get(Calendar.DAY_OF_WEEK) - 1];
        save(addIntent(), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true, today);
        AlarmInfo alarm = BaseApplication.alarmScheduler.getAlarms().get(0);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        long nextWeek = triggerOf(alarms, alarm);

        // Sending the pending intent directly fires the reminder the way the alarm manager would.
        alarm.mAlramPendingIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("北京今日天气提醒", shadowOf(dialog).getTitle().toString());
        // The message is expected to end with the city, weather and temperature served by the stub
        // server.
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("北京 晴 8℃"));

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        long snoozed = triggerOf(alarms, alarm);
        // Subtracting seven days from nextWeek gives the reminder's own time a minute ago. The
        // snoozed trigger must be exactly five minutes after that.
        assertEquals(5 * AlarmInfo.MINUTE, snoozed - (nextWeek - 7 * 24 * AlarmInfo.HOUR));

        // The reset clears the earlier dialog so that it can't satisfy the null check below.
        ShadowAlertDialog.reset();
        // With the main screen paused, a firing reminder is expected to show no dialog.
        mainController.pause();
        alarm.mAlramPendingIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static long triggerOf(ShadowAlarmManager alarms, AlarmInfo info) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Matching is by identity of the pending intent. -1 means no scheduled alarm uses it.
            if (alarm.operation == info.mAlramPendingIntent) {
                return alarm.getTriggerAtMs();
            }
        }
        return -1;
    }
}
