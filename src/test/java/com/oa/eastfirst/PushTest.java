/*
 * Tests the message-push path without a real timer: each test starts StubServer, creates a
 * MessageService and runs one MessagePollTask per poll() by hand. Outcomes are read from the
 * Robolectric shadow of the service's NotificationManager. setUp also opens a PushSettingActivity
 * and sets its push window to every hour, which the tests narrow or switch off through its views.
 * Teardown destroys the service and calls AppStartTest.closeMain after every test. The cases cover
 * app start launching the service, the notification text and the article it opens, de-duplication,
 * the push switches and hours, and having no network.
 */
package com.oa.eastfirst;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eastweather.R;
import com.oa.eastfirst.activity.PushSettingActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.ui.widget.X5WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Calendar;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Kept so stopService destroys the same service instance that poll() hands to MessagePollTask.
     */
    ServiceController<MessageService> controller;
    MessageService service;
    NotificationManager notifications;
    PushSettingActivity settings;

    @Before
    public void startService() throws Exception {
        StubServer.start();
        // The article page's loading dots animate without end: frames run only as the test lets time pass.
        ShadowChoreographer.setPaused(true);
        // Set before the service is created; the back-press check in
        // newMessageNotifiesAndOpensItsArticle depends on this flag being false.
        BaseApplication.isAppRunning = false;
        controller = Robolectric.buildService(MessageService.class).create();
        service = controller.get();
        // The shadow of this manager records each posted notification, and poll() counts what it
        // holds.
        notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // setup() runs the lifecycle up to resume, so the switch views can be clicked and
        // setPushTime called on this instance.
        settings = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        // Every hour of the day, so the tests pass whenever they run.
        settings.setPushTime(0, 24);
    }

    @After
    public void stopService() {
        // A new service is built in each @Before, so the one from this test is destroyed here.
        controller.destroy();
        AppStartTest.closeMain();
    }

    /** One poll, as the service's timer runs it. */
    private int poll() {
        // The returned count is every notification still held, not only this poll's. In
        // sameMessageIsNotNotifiedAgain the second call returns 0 only because cancelAll emptied
        // the list in between.
        new MessagePollTask(service).run();
        return shadowOf(notifications).getAllNotifications().size();
    }

    @Test
    public void theStartStartsThePoll() {
        MainActivity main = AppStartTest.startMain().get();
        java.util.List<String> started = new java.util.ArrayList<>();
        // Each getNextStartedService call removes one intent and gives null when none is left, so
        // the loop gathers all of them and the check holds whatever the order.
        for (android.content.Intent intent; (intent = shadowOf(main).getNextStartedService()) != null; ) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.contains(MessageService.class.getName()));
    }

    @Test
    public void newMessageNotifiesAndOpensItsArticle() {
        // A fresh setUp with an empty notification list expects exactly one notification from the
        // first poll.
        assertEquals(1, poll());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("南方今明两天有大范围降雨", shadowOf(notification).getContentText().toString());
        // The activity is built from the intent wrapped by the notification's PendingIntent, which
        // is what a tap would launch.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        // The X5WebView is the first child of webcontent; its getView() is cast to
        // android.webkit.WebView so the shadow can report the last loaded URL. Only the prefix is
        // compared, so whatever follows ime= is not checked.
        X5WebView web = (X5WebView) ((ViewGroup) detail.findViewById(R.id.webcontent)).getChildAt(0);
        assertTrue(shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl()
                .startsWith("http://article.news.example/article/jiangyu.html?fr=messageservice&ime="));
        // Back, with the app not running, closes the page and counts the opened notification down.
        assertEquals(1, PreferenceUtils.get(service, "is_first_open_notify", 0));
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertEquals(0, PreferenceUtils.get(service, "is_first_open_notify", 0));
    }

    @Test
    public void sameMessageIsNotNotifiedAgain() {
        assertEquals(1, poll());
        notifications.cancelAll();
        assertEquals(0, poll());
    }

    @Test
    public void pushOffOrOutsideTheChosenHoursShowsNothing() {
        // Evening slot only, then push off: nothing.
        settings.findViewById(R.id.rl_notify_first).performClick();
        // Reopened, the slot that is off shows its switch off.
        PushSettingActivity reopened = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        // A second instance shows the slot as off, so the switch state survives beyond the
        // activity that changed it.
        ImageView first = (ImageView) reopened.findViewById(R.id.iv_first);
        assertEquals(R.drawable.ic_night_mode_off, shadowOf(first.getDrawable()).getCreatedFromResId());
        // Push switched off as well as the slot, and the poll then posts nothing.
        settings.findViewById(R.id.rl_notify).performClick();
        assertEquals(0, poll());
        // Push on again turns both slots on, and with them both slots' hours.
        settings.findViewById(R.id.rl_notify).performClick();
        // setUp had set the start hour to 0, so reading 6 shows that turning push on overwrites
        // the window set earlier.
        assertEquals(6, PreferenceUtils.getInt(service, "push_start_hour", 0));
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Chooses the half of the day without the current hour: at 9 it sets 12 to 24, at 15 it
        // sets 0 to 12.
        settings.setPushTime(hour < 12 ? 12 : 0, hour < 12 ? 24 : 12);
        assertEquals(0, poll());
        settings.setPushTime(0, 24);
        // Same message, full-day window: it now notifies, which shows the 0 above came from the
        // hours and not from the message having been used.
        assertEquals(1, poll());
    }

    @Test
    public void withoutNetworkThePollEndsAtOnce() {
        // With no active network info the device appears offline to the service.
        shadowOf((ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Request count taken before the poll; if it is unchanged afterwards, the poll sent
        // nothing to StubServer.
        int asked = StubServer.REQUESTS.size();
        assertEquals(0, poll());
        assertEquals(asked, StubServer.REQUESTS.size());
    }
}
