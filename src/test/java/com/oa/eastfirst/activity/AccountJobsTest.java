/*
 * Drives the account screens (SMS verification, user centre, login, password reset) the way a user
 * would, typing into EditTexts and clicking views. The results are then read from LoginManager,
 * preferences, the latest toast and AccountHandler's record of each phone. Replies arrive on
 * worker threads, so any step that depends on one goes through waitFor, which idles the main
 * looper and polls a condition for up to ten seconds. Screens hand each other the intents they
 * start; open() turns such an intent, or a new one, into a running activity.
 * StubServer.SECURE_REQUESTS is checked for the paths a flow must have requested.
 */
package com.oa.eastfirst.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.eastweather.R;
import com.oa.eastfirst.account.LoginManager;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.domain.LoginInfo;
import com.songheng.framework.util.EncryptUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.AccountHandler;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each driven from its screen against the user-centre stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Application context, used for strings, preferences and the LoginManager singleton.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void registerWithSmsCodeLogsIn() {
        String phone = "13800000001";
        // purpose 0 is the path this test follows to registration; resetPasswordWithSmsCode uses
        // 1.
        SmsVerifyActivity sms = open(SmsVerifyActivity.class, new Intent().putExtra("purpose", 0));
        type(sms, R.id.et_phone, phone);
        click(sms, R.id.btn_send_code);
        // The send-code reply is asynchronous, so the test waits until AccountHandler has a code
        // for this phone and then types that same code.
        waitFor(() -> AccountHandler.codeSentTo(phone) != null);
        type(sms, R.id.et_code, AccountHandler.codeSentTo(phone));
        type(sms, R.id.et_password, "secret1");
        click(sms, R.id.btn_submit);
        // The SMS screen's next started activity is opened as the user centre. At registration it
        // hides the old-password row.
        UserCenterActivity center = open(UserCenterActivity.class, shadowOf(sms).getNextStartedActivity());
        assertEquals(View.GONE, center.findViewById(R.id.old_password).getVisibility());
        type(center, R.id.edit_nickname, "Rainy");
        click(center, R.id.radio_girl);
        click(center, R.id.btn_submit);
        // The user centre finishes only after the server's reply is handled, hence the wait.
        waitFor(center::isFinishing);
        assertEquals(context.getString(R.string.auto_login_success), ShadowToast.getTextOfLatestToast());
        LoginInfo info = LoginManager.getInstance(context).getLoginInfo(context);
        assertTrue(LoginManager.getInstance(context).isLogin());
        // radio_girl is saved as sex 2; in userCentreChangesNicknameSexAndPassword radio_secret is
        // saved as 0.
        assertEquals("Rainy/2", info.getNickname() + "/" + info.getSex());
        // describe gives encrypted password, nickname, sex and a last field joined by "|". That
        // last field is 100 for every account in these tests.
        assertEquals(EncryptUtil.encrypt("secret1") + "|Rainy|2|100", AccountHandler.describe(phone));
        assertTrue(StubServer.SECURE_REQUESTS.contains("/ucenter/user/register"));

        // The same phone is refused at the send-code step once registered, with the phonenum_has
        // toast.
        SmsVerifyActivity again = open(SmsVerifyActivity.class, new Intent().putExtra("purpose", 0));
        type(again, R.id.et_phone, phone);
        click(again, R.id.btn_send_code);
        waitForToast(R.string.phonenum_has);
    }

    @Test
    public void logInWithPhoneAndPassword() {
        // The password is stored already encrypted, in the same form the login flow is compared
        // against.
        AccountHandler.register("13800000002", EncryptUtil.encrypt("pass222"), "Li", 1);
        List<Object> heard = new ArrayList<>();
        // Records every flag LoginManager sends. "[0]" below means exactly one notification with
        // flag 0, so the failed attempt sent none.
        LoginManager.getInstance(context).addObserver((o, flag) -> heard.add(flag));
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.et_phone, "13800000002");
        type(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        // Compared with the literal message from the reply. The screen stays open, so the same
        // views can be retyped.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_password, "pass222");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("normal_login", PreferenceUtils.getString(context, "login_type", ""));
        LoginInfo info = LoginManager.getInstance(context).getLoginInfo(context);
        assertEquals("Li", info.getNickname());
        assertEquals("[0]", heard.toString());
        // account_info gets the bonus from a separate request after login, so it is waited on
        // apart from the screen finishing.
        waitFor(() -> context.getSharedPreferences("account", 0).getString("account_info", "").contains("\"bonus\":100"));
        assertTrue(StubServer.SECURE_REQUESTS.containsAll(java.util.Arrays.asList("/ucenter/user/login", "/ucenter/bonus/read")));
    }

    @Test
    public void resetPasswordWithSmsCode() {
        String phone = "13800000003";
        AccountHandler.register(phone, EncryptUtil.encrypt("oldpass"), "Wang", 0);
        SmsVerifyActivity sms = open(SmsVerifyActivity.class, new Intent().putExtra("purpose", 1));
        // In reset mode a number with no account is refused with the account_has toast before any
        // code is sent.
        type(sms, R.id.et_phone, "13800000009");
        click(sms, R.id.btn_send_code);
        waitForToast(R.string.account_has);
        type(sms, R.id.et_phone, phone);
        click(sms, R.id.btn_send_code);
        waitFor(() -> AccountHandler.codeSentTo(phone) != null);
        type(sms, R.id.et_code, AccountHandler.codeSentTo(phone));
        click(sms, R.id.btn_submit);
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, shadowOf(sms).getNextStartedActivity());
        type(reset, R.id.et_newpwd, "newpass");
        type(reset, R.id.et_newpwd_again, "newpass");
        click(reset, R.id.btn_submit);
        waitFor(reset::isFinishing);
        // logIn returns only once isLogin is true, so logging in with the new password proves the
        // reset; with a wrong one waitFor would time out.
        logIn(phone, "newpass");
    }

    @Test
    public void userCentreChangesNicknameSexAndPassword() {
        String phone = "13800000004";
        AccountHandler.register(phone, EncryptUtil.encrypt("pass444"), "Zhao", 1);
        logIn(phone, "pass444");
        UserCenterActivity center = open(UserCenterActivity.class, new Intent().putExtra("type", 1));
        // These two rejections are asserted straight after the click, with no wait, so both checks
        // run on the UI thread before any request.
        type(center, R.id.edit_nickname, "");
        click(center, R.id.btn_submit);
        assertEquals(context.getString(R.string.input_nick), ShadowToast.getTextOfLatestToast());
        type(center, R.id.edit_nickname, "a!");
        click(center, R.id.btn_submit);
        assertEquals(context.getString(R.string.nick_format_error), ShadowToast.getTextOfLatestToast());
        type(center, R.id.edit_nickname, "Zhao_2");
        click(center, R.id.radio_secret);
        type(center, R.id.et_oldpwd, "pass444");
        type(center, R.id.et_newpwd, "pass555");
        type(center, R.id.et_newpwd_again, "pass555");
        click(center, R.id.btn_submit);
        // Waits on the server's record rather than the screen: new encrypted password, new
        // nickname, and sex 0 from radio_secret.
        waitFor(() -> (EncryptUtil.encrypt("pass555") + "|Zhao_2|0|100").equals(AccountHandler.describe(phone)));
        assertTrue(StubServer.SECURE_REQUESTS.contains("/ucenter/user/update"));
        waitFor(center::isFinishing);
        LoginInfo info = LoginManager.getInstance(context).getLoginInfo(context);
        // info is fetched once before the wait, so the condition passes only if that same object's
        // fields change.
        waitFor(() -> "Zhao_2".equals(info.getNickname()) && info.getSex() == 0);
    }

    @Test
    public void socialLogInReachesTheThreeBranches() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // Buttons and expected toasts pair by index: negative with auth_cancel, neutral with
        // auth_error, positive with auth_complete. The positive branch runs last, and the checks
        // after the loop follow it.
        int[] buttons = {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE};
        int[] toasts = {R.string.auth_cancel, R.string.auth_error, R.string.auth_complete};
        for (int i = 0; i < 3; i++) {
            click(login, R.id.btn_login_weibo);
            ShadowAlertDialog.getLatestAlertDialog().getButton(buttons[i]).performClick();
            waitForToast(toasts[i]);
        }
        assertTrue(login.isFinishing());
        assertTrue(LoginManager.getInstance(context).isLogin());
        assertEquals("weibo_user", LoginManager.getInstance(context).getLoginInfo(context).getNickname());
        UserCenterActivity center = open(UserCenterActivity.class, new Intent().putExtra("type", 1));
        // An account from the social branch also gets the user centre without the old-password
        // row.
        assertEquals(View.GONE, center.findViewById(R.id.old_password).getVisibility());
    }

    @Test
    public void refusedRegistrationAndOfflinePasswordChangeLeaveTheServerAlone() {
        // Type 0 with phone, code and password goes straight to registration in the user centre.
        // No code was requested for this phone, so the server refuses it and stores no record.
        Intent wrongCode = new Intent().putExtra("type", 0).putExtra("phone", "13800000006")
                .putExtra("code", "000000").putExtra("password", "secret6");
        UserCenterActivity register = open(UserCenterActivity.class, wrongCode);
        type(register, R.id.edit_nickname, "Sun");
        click(register, R.id.btn_submit);
        waitForToast(R.string.reg_failed);
        assertEquals(null, AccountHandler.describe("13800000006"));

        String phone = "13800000007";
        AccountHandler.register(phone, EncryptUtil.encrypt("pass777"), "Qian", 1);
        logIn(phone, "pass777");
        UserCenterActivity center = open(UserCenterActivity.class, new Intent().putExtra("type", 1));
        // The network is cut only after login and opening the user centre, so just the password
        // change runs offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(center, R.id.et_oldpwd, "pass777");
        type(center, R.id.et_newpwd, "pass888");
        type(center, R.id.et_newpwd_again, "pass888");
        click(center, R.id.btn_submit);
        waitForToast(R.string.no_internet);
        // Another half second of idling after the no_internet toast lets any late toast or request
        // show up before the checks that the toast and the record are unchanged.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(context.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(EncryptUtil.encrypt("pass777") + "|Qian|1|100", AccountHandler.describe(phone));
    }

    private void logIn(String phone, String password) {
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        waitFor(() -> LoginManager.getInstance(context).isLogin());
    }

    /**
     * setClass retargets whatever intent is passed, so one taken from getNextStartedActivity and
     * an empty new one both work; setup() runs create, start and resume.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(context, type)).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private void waitForToast(int text) {
        waitFor(() -> context.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the UI thread's posted work until the condition holds (the requests run on workers). */
    private static void waitFor(BooleanSupplier condition) {
        // Deadline of ten seconds; the condition is checked after each idle, so one already true
        // returns on the first pass.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The pause gives worker threads time to finish requests whose replies the next
                // idle will run.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Wrapped as an AssertionError so waitFor and its callers need no throws clause.
                throw new AssertionError(e);
            }
        }
    }
}
