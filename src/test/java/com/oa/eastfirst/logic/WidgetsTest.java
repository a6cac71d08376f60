/*
 * Robolectric tests drive the home-screen widgets, the ongoing weather notification, auto-update
 * timing, font size and push settings, with StubServer answering the app's requests. In the widget
 * test, startMain waits until the located city's code is stored. Then place() creates each widget
 * size, checks that its one-minute alarm targets the matching update service, and runs that
 * service once; text() reads the widget's views back through ShadowAppWidgetManager. The
 * notification and auto-update tests register a service's own binder, so the app's bind reaches
 * the instance the test holds. They then run the timer task directly instead of waiting for its
 * schedule. All assertions on settings read the same PreferenceUtils keys the app writes.
 */
package com.oa.eastfirst.logic;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.AppStartTest;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.SettingActivity;
import com.oa.eastfirst.WeatherWidgetProvider;
import com.oa.eastfirst.WeatherWidgetProviderFourMultiplyTwo;
import com.oa.eastfirst.WeatherWidgetProviderTwoMultiplyTwo;
import com.oa.eastfirst.activity.AutoUpdateWeatherActivity;
import com.oa.eastfirst.activity.PushSettingActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.location.CityLocator;
import com.oa.eastfirst.service.WeatherWidgetUpdateService;
import com.oa.eastfirst.service.WeatherWidgetUpdateServiceTwoMultiplyTwo;
import com.oa.eastfirst.service.WeatherWidgetUpdateServiceFourMultiplyTwo;
import com.oa.eastfirst.view.HomeViewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubserver.StubServer;

import static com.oa.eastfirst.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Runs after every test, so a main screen started through AppStartTest does not carry over
     * into the next test.
     */
    @org.junit.After
    public void closeMain() {
        AppStartTest.closeMain();
    }
    Application app;

    @Before
    public void start() throws Exception {
        // The server must be up before anything starts the main screen, because the start requests
        // weather by city code and later tests count those requests.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** A fresh start, until the located city's page has stored its city for the widgets. */
    private void startMain() throws Exception {
        AppStartTest.startMain();
        // Widgets draw from the stored city, so reading them before this key holds 101010100 would
        // race the start; the tests pair this code with the city text 北京.
        waitFor(() -> "101010100".equals(PreferenceUtils.getString(app, "location_code", "")));
    }

    /** Places the widget, fires its alarm as the system would, and returns the widget's id. */
    private int place(Class<? extends AppWidgetProvider> provider, int layout, Class<? extends Service> service) {
        // Creating the widget is what schedules the alarm read next, so getNextScheduledAlarm must
        // come after it.
        int id = widgets().createWidget(provider, layout);
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // 60000 ms means the update service is due once a minute.
        assertEquals(60000, alarm.interval);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(service.getName(), intent.getComponent().getClassName());
        // Robolectric does not fire alarms, so the service is built with the alarm's saved intent
        // and started once with flags 0 and start id 1.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
        return id;
    }

    private ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(app));
    }

    /**
     * Looks the view up in the widget's inflated layout; a missing id or a view that is not a
     * TextView fails the test with an exception rather than an assertion.
     */
    private String text(int widget, int view) {
        return ((TextView) widgets().getViewFor(widget).findViewById(view)).getText().toString();
    }

    @Test
    public void eachWidgetShowsClockCityAndWeatherAndATickKeepsThem() throws Exception {
        // The stored city and weather must exist before each update service runs, or the widgets
        // would have nothing to show.
        startMain();
        final int one = place(WeatherWidgetProvider.class, R.layout.widget_layout, WeatherWidgetUpdateService.class);
        final int two = place(WeatherWidgetProviderTwoMultiplyTwo.class, R.layout.weather_widget_2multiply2,
                WeatherWidgetUpdateServiceTwoMultiplyTwo.class);
        final int four = place(WeatherWidgetProviderFourMultiplyTwo.class, R.layout.weather_widget_4multiply2,
                WeatherWidgetUpdateServiceFourMultiplyTwo.class);
        // The services fill in weather asynchronously, so the test waits until all three sizes
        // show the server's values: 8° on 1, 8° followed by 周 on 2, and 45·优 on 4.
        waitFor(() -> text(one, R.id.widget_weather_temp).equals("8°") && text(two, R.id.weather_widget_2temp).startsWith("8° 周")
                && text(four, R.id.weather_widget_4m2taqi).equals("45·优"));
        assertEquals("晴", text(four, R.id.weather_widget_4m2weather));
        assertEquals("北京", text(four, R.id.weather_widget_4m2city));
        // Expects two digits, a slash, two digits, a space, 周 and exactly one more character.
        assertTrue(text(four, R.id.weather_widget_4m2date).matches("\\d\\d/\\d\\d 周."));

        // A clock tick redraws the time and keeps the weather and city.
        ((TextView) widgets().getViewFor(one).findViewById(R.id.time)).setText("");
        ((TextView) widgets().getViewFor(two).findViewById(R.id.weather_widget_2date)).setText("");
        ((TextView) widgets().getViewFor(four).findViewById(R.id.weather_widget_4m2time)).setText("");
        // Changing the stored city just before the tick means a 北京市 on the widget later proves the
        // tick re-reads location_citys rather than keeping old text.
        PreferenceUtils.putString(app, "location_citys", "北京市");
        // The broadcast reaches the app's registered receivers, and idling the main looper runs
        // them before the assertions.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        // The time views were cleared first, so an HH:MM match proves the tick wrote them.
        assertTrue(text(one, R.id.time).matches("\\d\\d:\\d\\d"));
        assertTrue(text(two, R.id.weather_widget_2date).matches("\\d\\d:\\d\\d"));
        assertTrue(text(four, R.id.weather_widget_4m2time).matches("\\d\\d:\\d\\d"));
        assertEquals("8°", text(one, R.id.widget_weather_temp));
        assertEquals("北京市", text(four, R.id.weather_widget_4m2city));
        assertEquals("8°", text(four, R.id.weather_widget_4m2temp));
    }

    @Test
    public void theLocatedCityIsTheOneTheWidgetsAndTheNotificationAsk() throws Exception {
        // The fix is simulated before the main screen starts, so it is already the GPS provider's
        // location when the locator asks.
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        MainActivity main = AppStartTest.startMain().get();
        // The locator is created only after the first home fragment has resumed.
        waitFor(() -> !HomeViewManager.fragmentList.isEmpty() && HomeViewManager.fragmentList.get(0).isResumed());
        new CityLocator(main, false);
        // The result is seen only through the preferences the widgets and notification read: code
        // 101020100 and city 上海 for this fix.
        waitFor(() -> "101020100".equals(PreferenceUtils.getString(app, "location_code", "")));
        assertEquals("上海", PreferenceUtils.getString(app, "location_citys", ""));
    }

    private Notification notification() {
        // Id 110 is the notification under test; the shadow returns null while it is not shown,
        // which the waits and the hide check rely on.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(110);
    }

    /**
     * Any bindService for an Intent to this service class then connects to the given binder
     * instead of creating a new service.
     */
    private void bind(Class<? extends Service> service, android.os.IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
                new ComponentName(app, service), binder);
    }

    @Test
    public void notificationShowsTodayAndSettingsHideShowAndMakeItClearable() throws Exception {
        // The test builds the service itself and registers that service's own binder, so app code
        // that binds WidgetService talks to this instance.
        WidgetService service = Robolectric.buildService(WidgetService.class).create().get();
        bind(WidgetService.class, service.onBind(null));
        startMain();
        // Runs one timer pass synchronously instead of waiting for the Timer.
        new WidgetTimerTask(service).run();
        waitFor(() -> notification() != null);
        // contentView holds RemoteViews; applying them inflates real views whose texts can be
        // read.
        View view = notification().contentView.apply(app, null);
        assertEquals("北京", ((TextView) view.findViewById(R.id.tv_notify_city)).getText().toString());
        assertEquals("晴 8℃", ((TextView) view.findViewById(R.id.tv_notify_weather)).getText().toString());
        assertEquals("优 45", ((TextView) view.findViewById(R.id.tv_notify_air)).getText().toString());
        // By default the notification is ongoing, so the user cannot swipe it away.
        assertTrue((notification().flags & Notification.FLAG_ONGOING_EVENT) != 0);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The first click hides the notification and stores false under the exact key
        // motification_weather; the read defaults to true, so a missing key fails.
        settings.findViewById(R.id.rl_notification_weather).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(notification());
        assertFalse(PreferenceUtils.getBoolean(app, "motification_weather", true));
        // A second click turns it back on; it is posted again asynchronously, hence the wait.
        settings.findViewById(R.id.rl_notification_weather).performClick();
        waitFor(() -> notification() != null);

        // The clear option replaces the flags with exactly FLAG_AUTO_CANCEL and stores 1. The read
        // defaults to 2, so a missing key fails.
        settings.findViewById(R.id.rl_notification_clear).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification().flags);
        assertEquals(1, PreferenceUtils.getInt(app, "notification_clear", 2));
        // Clicking again restores the ongoing flag.
        settings.findViewById(R.id.rl_notification_clear).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue((notification().flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    @Test
    public void stoppingTheNotificationServiceEndsItsTimer() throws Exception {
        // Threads are snapshotted before the service exists, so the set difference leaves only
        // threads its onCreate started.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        org.robolectric.android.controller.ServiceController<WidgetService> service =
                Robolectric.buildService(WidgetService.class).create();
        java.util.Set<Thread> timers = new java.util.HashSet<>(Thread.getAllStackTraces().keySet());
        timers.removeAll(before);
        // java.util.Timer names its threads Timer-N by default; exactly one must be left after the
        // filter.
        timers.removeIf(thread -> !thread.getName().startsWith("Timer-"));
        assertEquals(1, timers.size());
        // Destroying the service must let its timer thread exit; join waits up to 5 s before the
        // liveness check.
        service.destroy();
        Thread timer = timers.iterator().next();
        timer.join(5000);
        assertFalse(timer.isAlive());
    }

    /**
     * Copies the recorded requests into an array first, so the server thread adding requests
     * cannot disturb the stream. Counts requests containing part anywhere.
     */
    private static long requests(String part) {
        return java.util.Arrays.stream(StubServer.REQUESTS.toArray(new String[0])).filter(r -> r.contains(part)).count();
    }

    @Test
    public void mainScreenRefreshesWhenDueAndTheChosenIntervalSetsWhen() throws Exception {
        ApplicationService service = Robolectric.buildService(ApplicationService.class).create().get();
        bind(ApplicationService.class, service.onBind(null));
        AppStartTest.startMain();
        // Waits for the start's first weather request, so the counts taken below begin after it.
        waitFor(() -> requests("citycode=101010100") > 0);
        AutoUpdateManager manager = AutoUpdateManager.getInstance();
        // Marks now as the last update. It is still not due 59 minutes later and due at 60, so the
        // interval in force here is one hour.
        manager.recordUpdate();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(59));
        assertFalse(manager.isUpdateDue());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        final long before = requests("citycode=101010100");
        // Running the task directly must request weather again and record that update, so it is no
        // longer due right after.
        new AutoUpdateTask(service).run();
        waitFor(() -> requests("citycode=101010100") > before);
        assertFalse(manager.isUpdateDue());

        AutoUpdateWeatherActivity choice = Robolectric.buildActivity(AutoUpdateWeatherActivity.class).setup().get();
        // After the ll_update_0 choice, nothing is due even 12 hours later. After ll_update_6, the
        // same 12 hours since the last update exceed 6 hours, so it is due.
        choice.findViewById(R.id.ll_update_0).performClick();
        ShadowSystemClock.advanceBy(Duration.ofHours(12));
        assertFalse(manager.isUpdateDue());
        choice.findViewById(R.id.ll_update_6).performClick();
        assertTrue(manager.isUpdateDue());
        assertTrue(choice.findViewById(R.id.ll_update_6).isSelected());
    }

    @Test
    public void fontSizeIsStoredAndHoldsAtTheNextStart() {
        AutoUpdateWeatherActivity choice = Robolectric.buildActivity(AutoUpdateWeatherActivity.class).setup().get();
        // The fourth row stores mode 3.
        choice.findViewById(R.id.ll_font_size_4).performClick();
        assertEquals(3, DisplayUtils.textSizeMode);
        choice.findViewById(R.id.ll_font_size_1).performClick();
        assertEquals(DisplayUtils.TEXT_SIZE_SMALL, DisplayUtils.textSizeMode);
        assertTrue(choice.findViewById(R.id.ll_font_size_1).isSelected());
        // The in-memory mode is overwritten and onCreate is run again; getting SMALL back proves
        // that startup reloads the stored size.
        DisplayUtils.textSizeMode = DisplayUtils.TEXT_SIZE_MEDIUM;
        ((BaseApplication) app).onCreate();
        assertEquals(DisplayUtils.TEXT_SIZE_SMALL, DisplayUtils.textSizeMode);
    }

    /**
     * Every key defaults to true, so a switch the screen never wrote reads as on.
     */
    private boolean[] push() {
        return new boolean[]{PreferenceUtils.getBoolean(app, "need_push", true),
                PreferenceUtils.getBoolean(app, "first_push", true), PreferenceUtils.getBoolean(app, "second_push", true)};
    }

    @Test
    public void pushMasterSwitchAndSlotsFollowEachOther() {
        PushSettingActivity settings = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        // Turning the master switch off clears all three flags.
        settings.findViewById(R.id.rl_notify).performClick();
        assertEquals("[false, false, false]", java.util.Arrays.toString(push()));
        // Turning on the second slot also turns the master on and leaves the first off; that
        // slot's hours are stored as 18 to 21.
        settings.findViewById(R.id.rl_notify_sec).performClick();
        assertEquals("[true, false, true]", java.util.Arrays.toString(push()));
        assertEquals(18, PreferenceUtils.getInt(app, "push_start_hour", 0));
        assertEquals(21, PreferenceUtils.getInt(app, "push_end_hour", 0));
        // Turning off the only active slot turns the master off as well.
        settings.findViewById(R.id.rl_notify_sec).performClick();
        assertEquals("[false, false, false]", java.util.Arrays.toString(push()));
        // With the master off, a new screen shows every switch off.
        settings = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        // Checks that a freshly built screen's first-slot icon is the off drawable.
        assertEquals(R.drawable.ic_night_mode_off,
                shadowOf(((android.widget.ImageView) settings.findViewById(R.id.iv_first)).getDrawable()).getCreatedFromResId());
    }
}
