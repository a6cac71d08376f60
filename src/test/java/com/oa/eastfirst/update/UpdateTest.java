/*
 * Tests the update check: the one at startup and the one in settings, the download with its
 * progress notification and installer hand-off, failure while StubServer is down, and
 * ChannelUpdateChecker's rollout rules. installedVersion sets the package's versionCode to 0, so
 * the server's version 1 counts as newer; without it, the versions match and nothing is offered.
 * The helpers find the offer dialog by its owning activity, walk from the main screen to settings,
 * catch the installer intent, and count StubServer requests by exact path. The rollout schedule
 * lives in the default preferences under days and today_first_show_time, and daysPass shifts both
 * back to simulate elapsed days.
 */
package com.oa.eastfirst.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.AppStartTest;
import com.oa.eastfirst.IntegralActivity;
import com.oa.eastfirst.SettingActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.common.DisplayUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check against the update stand-in, whose version file offers version 1 (versionCode 1)
 * to the channel "official" on every day of the schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Closes the main screen after each test, so a later test does not inherit it.
     */
    @org.junit.After
    public void closeMain() {
        AppStartTest.closeMain();
    }
    /**
     * The download path, compared exactly when requests are counted.
     */
    private static final String APK = "/android/pro/eastweather-1.0.apk";

    @Before
    public void setUp() throws Exception {
        // The server must be up before any check or download starts.
        StubServer.start();
        // One Application per test here: the helpers' context is this test's, as it is the app's on a device.
        DisplayUtils.init(RuntimeEnvironment.getApplication());
        // A new process starts with no download and no dialog; the statics outlive each test here.
        BaseApplication.ISLOADING = false;
        BaseApplication.isShow = false;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void newerVersionIsOfferedAtTheStartDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        // With versionCode 0 below the offered version 1, the start's check shows an offer.
        installedVersion(0);
        MainActivity main = AppStartTest.startMain().get();
        AlertDialog offer = offer(main);
        assertEquals("发现新版本：1.0", ((TextView) offer.findViewById(R.id.tv_ck_version)).getText().toString());
        // The count is taken before the click, so the +1 check below isolates this download.
        int downloads = requests(APK);
        offer.findViewById(R.id.tv_update).performClick();
        // Choosing update closes the offer.
        assertFalse(offer.isShowing());
        Intent install = installer(main);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
        assertEquals(downloads + 1, requests(APK));
        // Both the version info file and the apk must have been fetched over the secure connection
        // StubServer records.
        assertTrue(StubServer.SECURE_REQUESTS.containsAll(java.util.Arrays.asList("/android/pro/installinfo.dat", APK)));
        Notification notification = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0);
        // Notification id 0 shows the download's progress text, 100% once finished. Its content
        // intent carries the same file URI as the installer intent.
        TextView progress = (TextView) notification.contentView.apply(main, null).findViewById(R.id.content_view_text2);
        assertEquals("100%", progress.getText().toString());
        assertEquals(install.getData(), shadowOf(notification.contentIntent).getSavedIntent().getData());
    }

    @Test
    public void sameVersionOffersNothingAndTheSettingsCheckSaysItIsTheLatestAlsoWithTheServerDown() throws Exception {
        // No installedVersion call here, so the package's own versionCode matches the offered one.
        MainActivity main = AppStartTest.startMain().get();
        // The start's check has compared the versions once it resets "success_loaded".
        AppStartTest.waitFor(() -> prefs().contains("success_loaded"));
        // Idling lets any pending dialog post run before asserting there is none.
        ShadowLooper.idleMainLooper();
        assertNull(offerOn(main));
        SettingActivity settings = settings(main);
        settings.findViewById(R.id.rl_check_update).performClick();
        AppStartTest.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(offerOn(settings));
        // Without an answer from the server the check says the same.
        ShadowToast.reset();
        // Restarting in finally keeps a server for later tests even if the wait times out.
        StubServer.stop();
        try {
            settings.findViewById(R.id.rl_check_update).performClick();
            AppStartTest.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            StubServer.start();
        }
        assertNull(offerOn(settings));
    }

    @Test
    public void settingsCheckOffersANewerVersionAfterTheDaysOfferWasShown() throws Exception {
        // The start shows the day's offer first, and the settings check must still offer again
        // afterwards.
        installedVersion(0);
        MainActivity main = AppStartTest.startMain().get();
        offer(main);
        SettingActivity settings = settings(main);
        settings.findViewById(R.id.rl_check_update).performClick();
        assertEquals("发现新版本：1.0", ((TextView) offer(settings).findViewById(R.id.tv_ck_version)).getText().toString());
    }

    @Test
    public void offerByChannelStaysWhileTheServerIsDownAndTheRetryDownloadsOnce() throws Exception {
        installedVersion(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Hands the checker a minimal answer listing channel official, skipping a network check.
        new ChannelUpdateChecker(activity).onCheckResponse(
                "{\"state\":1,\"updateInfo\":{\"qID_list\":[{\"qID\":\"official\",\"version_list\":[0]}]}}");
        AlertDialog offer = offer(activity);
        StubServer.stop();
        try {
            offer.findViewById(R.id.tv_update).performClick();
            // With the server down, the download fails with the toast 下载失败 and the offer stays
            // open.
            AppStartTest.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            StubServer.start();
        }
        assertTrue(offer.isShowing());
        int downloads = requests(APK);
        offer.findViewById(R.id.tv_update).performClick();
        // The retry downloads once and hands the file to the installer.
        Intent first = installer(activity);
        // Once downloaded, "update" hands the same file to the installer without fetching it again.
        offer.findViewById(R.id.tv_update).performClick();
        // A further click reuses the same file.
        assertEquals(first.getData(), shadowOf(activity).getNextStartedActivityForResult().intent.getData());
        // One request in total, counted after the failed attempt, covers both the retry and the
        // reuse.
        assertEquals(downloads + 1, requests(APK));
    }

    @Test
    public void rolloutReachesTheListedChannelsShareOnceADayOnTheScheduleFromTheInstall() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelUpdateChecker checker = new ChannelUpdateChecker(activity);
        // Reads the same file the server serves, from the working directory. Each variant below
        // changes one field by string replacement.
        String rollout = new String(Files.readAllBytes(Paths.get("stubs/server/data/update/checkinfo.dat")),
                StandardCharsets.UTF_8);
        // A different channel, iscontained 0, or the share changed from 1/1 to 0/1 each stop the
        // offer.
        assertFalse(offered(checker, rollout.replace("official", "other")));
        assertFalse(offered(checker, rollout.replace("\"iscontained\":1", "\"iscontained\":0")));
        assertFalse(offered(checker, rollout.replace("1/1", "0/1")));
        // The first matching answer offers; a second one on the same day does not.
        assertTrue(offered(checker, rollout));
        assertFalse(offered(checker, rollout));
        // Two days after the offer nothing is offered; one more day, three in all, offers again.
        daysPass(2);
        assertFalse(offered(checker, rollout));
        daysPass(1);
        assertTrue(offered(checker, rollout));
    }

    /** Moves the stored install and last-offer times back, as if the days had passed. */
    private static void daysPass(int days) {
        for (String key : new String[] {"days", "today_first_show_time"}) {
            // Subtracts days × 86,400,000 ms from both stored times. The 1000L makes the product
            // long, so large day counts do not overflow int.
            prefs().edit().putLong(key, prefs().getLong(key, 0) - days * 24 * 60 * 60 * 1000L).apply();
        }
    }

    /** Hands the server's answer to the checker; true when it goes on to fetch the version to offer. */
    private static boolean offered(ChannelUpdateChecker checker, String answer) {
        // The checker writes today_first_show_time when it goes on to fetch, so a changed value
        // marks an offer.
        long before = prefs().getLong("today_first_show_time", 0);
        checker.onCheckResponse(answer);
        return prefs().getLong("today_first_show_time", 0) != before;
    }

    private static void installedVersion(int versionCode) {
        Application app = RuntimeEnvironment.getApplication();
        // Edits the shadow's package info in place, so the app's PackageManager queries see the
        // new versionCode.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = versionCode;
    }

    /** The offer shown on owner; a check that an earlier test's screen started may show its own late. */
    private static AlertDialog offer(Activity owner) throws Exception {
        // An earlier test's check can show its dialog late, so the owner's offer is waited for and
        // then looked up again.
        AppStartTest.waitFor(() -> offerOn(owner) != null);
        return offerOn(owner);
    }

    private static AlertDialog offerOn(Activity owner) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.content.Context context = dialog.getContext();
            // Dialog contexts may be wrapped, so base contexts are unwrapped until an Activity is
            // reached and compared by identity with owner.
            while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            if (dialog instanceof AlertDialog && context == owner && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** From the start to the settings: the points tab, then its settings row. */
    private static SettingActivity settings(MainActivity main) {
        // The points tab starts IntegralActivity, which is built from that intent; item 2 of its
        // menu starts SettingActivity for a result.
        main.findViewById(R.id.tab_points).performClick();
        IntegralActivity points = Robolectric.buildActivity(IntegralActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((ListView) points.findViewById(R.id.lv_menu)).performItemClick(null, 2, 2);
        return Robolectric.buildActivity(SettingActivity.class,
                shadowOf(points).getNextStartedActivityForResult().intent).setup().get();
    }

    private static Intent installer(Activity activity) throws Exception {
        // Peeking leaves the intent queued, and get then consumes it, so the next call sees the
        // following start.
        AppStartTest.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static SharedPreferences prefs() {
        // The rollout keys and success_loaded live in the app's default shared preferences.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static int requests(String path) {
        int count = 0;
        // Works on an array snapshot and counts exact path matches only, unlike the substring
        // count in the widget tests.
        for (String request : StubServer.REQUESTS.toArray(new String[0])) {
            count += request.equals(path) ? 1 : 0;
        }
        return count;
    }
}
