/*
 * Drives the points centre, account, message and feedback screens under Robolectric against the
 * stub server and its account and feedback handlers. Screens come either from the main screen's
 * points tab or directly through open(), which forces the intent onto the requested class. Network
 * replies arrive from worker threads, so the local waitFor idles the main looper in a loop until a
 * condition holds or ten seconds pass. logIn registers an account on the server with the MD5 of
 * its password, then types the plain password into the log-in screen. The After step closes any
 * main screen left open.
 */
package com.oa.eastfirst;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.activity.IntegralRuleActivity;
import com.oa.eastfirst.activity.LoginActivity;
import com.oa.eastfirst.activity.UserCenterActivity;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.message.IntegralExchangeDetailActivity;
import com.oa.eastfirst.message.MessageListActivity;
import com.oa.eastfirst.ui.widget.X5WebView;
import com.songheng.framework.util.EncryptUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.AccountHandler;
import stubserver.FeedbackHandler;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The points centre, its task rows and menu, the messages, and sending feedback, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    /**
     * The application context, used for strings, preferences and the login manager throughout.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The server is started before every test. Tests that stop it start it again in finally,
        // so the next test finds it running.
        stubserver.StubServer.start();
        context = RuntimeEnvironment.getApplication();
        // The weather pages keep the application of the test that opened them.
        com.oa.eastfirst.common.DisplayUtils.init(context);
    }

    @After
    public void closeMain() {
        AppStartTest.closeMain();
    }

    @Test
    public void loggedOutTaskSendsToLogInThenThePointsAndTickerShow() {
        MainActivity main = AppStartTest.startMain().get();
        main.findViewById(R.id.tab_points).performClick();
        IntegralActivity points = open(IntegralActivity.class, shadowOf(main).getNextStartedActivity());
        // Logged out, the count line shows the not-logged-in text instead of a number.
        assertEquals(context.getString(R.string.points_not_login), text(points, R.id.tv_points));
        // While logged out, the first task row starts the log-in screen for result with request
        // code 1 and shows the please-log-in toast.
        clickRow(points, R.id.lv_tasks, 0);
        ShadowActivity.IntentForResult toLogin = shadowOf(points).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        assertEquals(1, toLogin.requestCode);
        waitFor(() -> context.getString(R.string.please_login_first).equals(ShadowToast.getTextOfLatestToast()));

        LoginActivity login = logIn(toLogin.intent, "13900000001", "points1", "Yu");
        waitFor(login::isFinishing);
        // Handing RESULT_OK back the way the log-in screen would makes the points screen reload
        // and show 100 points.
        shadowOf(points).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
        // points_count formats a float, so the expected text uses 100f.
        waitFor(() -> context.getString(R.string.points_count, 100f).equals(text(points, R.id.tv_points)));

        // Newest exchange first, then every two seconds the next one.
        waitFor(() -> ticker(points).equals("小雨兑换了保温杯"));
        // Advancing the looper clock by two seconds moves the ticker on to the next exchange.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("阿晴兑换了10元话费", ticker(points));
    }

    @Test
    public void taskRowsAndMenuOpenTheirScreens() {
        // Logging in first means the points screen opens already logged in, with no result
        // hand-back needed.
        LoginActivity login = logIn(new Intent(), "13900000002", "points2", "Qing");
        waitFor(login::isFinishing);
        IntegralActivity points = open(IntegralActivity.class, new Intent());
        waitFor(() -> context.getString(R.string.points_count, 100f).equals(text(points, R.id.tv_points)));

        // The stored account gets its points from the log-in's own bonus read too; the detail reads it.
        waitFor(() -> com.oa.eastfirst.account.LoginManager.getInstance(context).getLoginInfo(context).getBonus() == 100f);
        // Row 0 opens the profit detail, whose text starts with the same count. It reads the
        // stored account, hence the wait above.
        clickRow(points, R.id.lv_tasks, 0);
        ProfitDetailActivity profit = open(ProfitDetailActivity.class, shadowOf(points).getNextStartedActivity());
        assertTrue(text(profit, R.id.tv_text).startsWith(context.getString(R.string.points_count, 100f)));
        clickRow(points, R.id.lv_tasks, 1);
        // Rows 1, 2 and 5 each start a web page screen. assertWebPage builds that screen and
        // checks the address it loaded; the row 2 address ends in the account id.
        assertWebPage(shadowOf(points).getNextStartedActivity(), com.oa.eastfirst.message.IntegralActivity.class,
                "http://points.example/mall/index");
        clickRow(points, R.id.lv_tasks, 2);
        String accid = com.oa.eastfirst.account.LoginManager.getInstance(context).getLoginInfo(context).getAccid();
        assertWebPage(shadowOf(points).getNextStartedActivity(), IntegralExchangeDetailActivity.class,
                "http://points.example/history2/index/accid/" + accid);
        clickRow(points, R.id.lv_tasks, 5);
        assertWebPage(shadowOf(points).getNextStartedActivity(), IntegralRuleActivity.class,
                "http://points.example/rule/index");

        // The menu rows open the messages, feedback and settings screens, the last for result with
        // request code 10.
        clickRow(points, R.id.lv_menu, 0);
        assertEquals(MessageListActivity.class.getName(),
                shadowOf(points).getNextStartedActivity().getComponent().getClassName());
        clickRow(points, R.id.lv_menu, 1);
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(points).getNextStartedActivity().getComponent().getClassName());
        clickRow(points, R.id.lv_menu, 2);
        ShadowActivity.IntentForResult settings = shadowOf(points).getNextStartedActivityForResult();
        assertEquals("com.oa.eastfirst.SettingActivity", settings.intent.getComponent().getClassName());
        assertEquals(10, settings.requestCode);
    }

    @Test
    public void accountLineLogsInThenOpensTheProfileToEdit() {
        MainActivity main = AppStartTest.startMain().get();
        main.findViewById(R.id.tab_points).performClick();
        IntegralActivity points = open(IntegralActivity.class, shadowOf(main).getNextStartedActivity());
        // Tapping the account line while logged out starts log-in with request code 1. After
        // logging in, the same tap opens the profile editor.
        points.findViewById(R.id.tv_points).performClick();
        ShadowActivity.IntentForResult toLogin = shadowOf(points).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        assertEquals(1, toLogin.requestCode);

        LoginActivity login = logIn(toLogin.intent, "13900000003", "points3", "Lin");
        waitFor(login::isFinishing);
        shadowOf(points).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
        points.findViewById(R.id.tv_points).performClick();
        UserCenterActivity center = open(UserCenterActivity.class, shadowOf(points).getNextStartedActivity());
        assertEquals("Lin", ((EditText) center.findViewById(R.id.edit_nickname)).getText().toString());
        ((EditText) center.findViewById(R.id.edit_nickname)).setText("Lin_2");
        // Choosing the girl option is expected to store sex 2.
        center.findViewById(R.id.radio_girl).performClick();
        center.findViewById(R.id.btn_submit).performClick();
        waitFor(center::isFinishing);
        // The server's record must show the MD5 password, the new nickname, sex 2 and 100 points,
        // joined by bars the way describe returns them.
        assertEquals(EncryptUtil.encrypt("points3") + "|Lin_2|2|100", AccountHandler.describe("13900000003"));
        com.oa.eastfirst.domain.LoginInfo info = com.oa.eastfirst.account.LoginManager.getInstance(context).getLoginInfo(context);
        assertEquals("Lin_2/2", info.getNickname() + "/" + info.getSex());
    }

    @Test
    public void messagesFromTheMenuListNewestFirstAndATapOpensTheArticle() throws Exception {
        MainActivity main = AppStartTest.startMain().get();
        // try/finally closes the main screen and unpauses the choreographer even when an assertion
        // fails.
        try {
            main.findViewById(R.id.tab_points).performClick();
            IntegralActivity points = open(IntegralActivity.class, shadowOf(main).getNextStartedActivity());
            clickRow(points, R.id.lv_menu, 0);
            MessageListActivity messages = open(MessageListActivity.class, shadowOf(points).getNextStartedActivity());
            ListView list = (ListView) messages.findViewById(R.id.lv_messages);
            // This uses AppStartTest's wait, which idles in 100 ms steps for up to 30 seconds.
            AppStartTest.waitFor(() -> list.getCount() == 2);
            // Newest first: position 0 holds the more recent message.
            assertEquals("南方今明两天有大范围降雨", list.getItemAtPosition(0));
            assertEquals("今冬首场寒潮明起影响北方", list.getItemAtPosition(1));
            clickRow(messages, R.id.lv_messages, 1);
            // The article page's loading dots animate without end: frames run only as time passes.
            ShadowChoreographer.setPaused(true);
            NewsDetailActivity detail = open(NewsDetailActivity.class, shadowOf(messages).getNextStartedActivity());
            // The web view is the first child of the content container, and the check reads its
            // underlying platform view.
            X5WebView web = (X5WebView) ((ViewGroup) detail.findViewById(R.id.webcontent)).getChildAt(0);
            // Only the start of the address is compared, up to the last parameter's name.
            assertTrue(shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl()
                    .startsWith("http://article.news.example/article/hanchao.html?fr=messageservice&ime="));
        } finally {
            AppStartTest.closeMain();
            ShadowChoreographer.setPaused(false);
        }
    }

    @Test
    public void messagesKeptAtLogInShowWithTheServerDown() throws Exception {
        // With the server down and nothing stored, the empty-text line is shown instead of a list.
        StubServer.stop();
        try {
            MessageListActivity none = open(MessageListActivity.class, new Intent());
            assertEquals(View.VISIBLE, none.findViewById(R.id.tv_text).getVisibility());
            assertEquals(context.getString(R.string.no_messages), text(none, R.id.tv_text));
            StubServer.start();
            logIn(new Intent(), "13900000004", "points4", "Lei");
            // Logging in stores the messages under the "messages" preference, and the wait ends
            // once that value exists.
            waitFor(() -> PreferenceUtils.getString(context, "messages", null) != null);

            StubServer.stop();
            MessageListActivity messages = open(MessageListActivity.class, new Intent());
            // The request to the stopped server fails at once; the list stays.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // The two stored messages show even though the request failed, and the empty text is
            // hidden.
            assertEquals(2, ((ListView) messages.findViewById(R.id.lv_messages)).getCount());
            assertEquals(View.GONE, messages.findViewById(R.id.tv_text).getVisibility());
        } finally {
            // Restarting here leaves the server running for later tests even after a failure.
            StubServer.start();
        }
    }

    @Test
    public void feedbackWithTypeAndPickedPhotoReachesTheServer() throws Exception {
        FeedbackActivity feedback = open(FeedbackActivity.class, new Intent());
        // Counting the posts first lets the test check only its own post, whatever earlier tests
        // sent.
        int before = FeedbackHandler.posts().size();
        // Submitting with no content shows the empty-feedback toast and posts nothing.
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals(context.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_content)).setText("预报不准");
        // The counter shows the typed length over 200, so four characters give "4/200".
        assertEquals("4/200", text(feedback, R.id.tv_count));
        // After these taps the post is expected to carry type "2"; the next test, which taps none,
        // expects "0".
        clickRow(feedback, R.id.gv_type, 2);
        clickRow(feedback, R.id.gv_type, 1);
        ((EditText) feedback.findViewById(R.id.et_qq)).setText("12345");
        feedback.findViewById(R.id.iv_photo).performClick();
        // Choosing add-photo hides the option panel and starts a content pick for result.
        feedback.findViewById(R.id.btn_add_photo).performClick();
        assertEquals(View.GONE, feedback.findViewById(R.id.photo_option).getVisibility());
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Three bytes are registered for the picked address so the app reads them when uploading,
        // and the posted image must equal them.
        shadowOf(context.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        feedback.findViewById(R.id.btn_submit).performClick();

        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<FeedbackHandler.Post> posts = FeedbackHandler.posts();
        assertEquals(before + 1, posts.size());
        FeedbackHandler.Post post = posts.get(before);
        // Bars join content, type, qq, app_type, app and appVersion so that one assertion compares
        // them all.
        assertEquals("预报不准|2|12345|2|天气|1.0", post.fields.get("content") + "|" + post.fields.get("type") + "|"
                + post.fields.get("qq") + "|" + post.fields.get("app_type") + "|" + post.fields.get("app") + "|"
                + post.fields.get("appVersion"));
        assertArrayEquals(new byte[] {1, 2, 3}, post.image);
    }

    @Test
    public void hiddenPhotoStaysOutAndARefusedPostShowsTheFailure() throws Exception {
        FeedbackActivity feedback = open(FeedbackActivity.class, new Intent());
        int before = FeedbackHandler.posts().size();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("没有照片");
        feedback.findViewById(R.id.iv_photo).performClick();
        feedback.findViewById(R.id.btn_take_photo).performClick();
        ShadowActivity.IntentForResult take = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        shadowOf(feedback).receiveResult(take.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The taken photo is written to imagePath. The hide option then keeps it out of the post,
        // so the posted image is null.
        assertTrue(new File(feedback.imagePath).length() > 0);
        feedback.findViewById(R.id.iv_photo).performClick();
        feedback.findViewById(R.id.btn_hide_photo).performClick();

        ((EditText) feedback.findViewById(R.id.et_qq)).setText("qq");
        // With "qq" in that field the post fails and the server records nothing. After the field
        // is cleared the same submit goes through.
        feedback.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> context.getString(R.string.post_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, FeedbackHandler.posts().size());
        ((EditText) feedback.findViewById(R.id.et_qq)).setText("");
        feedback.findViewById(R.id.btn_submit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("0", FeedbackHandler.posts().get(before).fields.get("type"));
        assertNull(FeedbackHandler.posts().get(before).image);
    }

    private void assertWebPage(Intent intent, Class<? extends Activity> type, String url) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity page = open(type, intent);
        // The page's webview is cast to the platform WebView so its shadow can report the last
        // loaded address.
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass replaces any component already on the intent, so an intent started for another
        // class still builds the given type.
        return Robolectric.buildActivity(type, intent.setClass(context, type)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String ticker(IntegralActivity points) {
        return points.autoText.getText().toString();
    }

    private static void clickRow(Activity activity, int listId, int position) {
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) activity.findViewById(listId);
        // With a null view, performItemClick still calls the list's item listener for that
        // position, using the position as the id.
        list.performItemClick(null, position, position);
    }

    /** Registers the account on the stand-in and logs in with it on the log-in screen. */
    private LoginActivity logIn(Intent intent, String phone, String password, String nickname) {
        // The account is stored with the MD5 of the password, the same encoding the app sends, so
        // typing the plain password matches it.
        AccountHandler.register(phone, EncryptUtil.encrypt(password), nickname, 1);
        LoginActivity login = open(LoginActivity.class, intent);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Runs the UI thread's posted work until the condition holds (the requests run on workers). */
    private static void waitFor(BooleanSupplier condition) {
        // The ten-second limit bounds each wait. Idling before every check lets posted replies
        // land, and the sleep gives worker threads time to finish.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Once the limit passes, the test fails with "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
