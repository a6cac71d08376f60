/*
 * Log-in screen. A phone and password pair goes through LoginRequester, and LoginCallback ends the
 * screen on success. A weibo sign-in goes through SignInService, whose listener only posts
 * messages to LoginHandler, and handleAuthComplete turns the returned user map into the saved
 * account. Both ways end in loggedIn, which records the login type, returns RESULT_OK and
 * finishes. onRestart also closes the screen if a log-in already happened somewhere else.
 */
package com.oa.eastfirst.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eastweather.R;
import com.oa.eastfirst.account.LoginManager;
import com.oa.eastfirst.account.LoginRequester;
import com.oa.eastfirst.account.callback.BaseCallback;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.domain.AccountInfo;
import com.oa.eastfirst.domain.LoginInfo;
import com.oa.eastfirst.ui.widget.LoadingDialog;
import com.oa.eastfirst.ui.widget.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import socialsignin.SignInService;

/**
 * Log-in with phone and password, or with a social account; links to register and to reset the
 * password. Ends with RESULT_OK once logged in; writes "login_type" (normal_login or third_login).
 */
public class LoginActivity extends BaseActivity {
    /** usertype of a social (weibo) identity; 1 is the phone account. */
    static final int USER_TYPE_SOCIAL = 2;
    /**
     * Created again on each attempt, and handed to the callback that will dismiss it.
     */
    Dialog progressDialog;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private CheckBox rememberCheck;
    /**
     * Receives the sign-in results: 2 on cancel, 3 on error, and 4 carrying the user map as obj.
     */
    private final LoginHandler handler = new LoginHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ((TextView) findViewById(R.id.text_titlebar_title)).setText(R.string.title_login);
        findViewById(R.id.imgbtn_titlebar_left).setOnClickListener(v -> onBackPressed());
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        rememberCheck = (CheckBox) findViewById(R.id.cb_remember);
        LoginInfo stored = LoginManager.getInstance(this).getLoginInfo(this);
        // Only a stored phone account (usertype 1) pre-fills the form. The password is filled in
        // only when it was saved with "remember" checked.
        if (stored != null && stored.getUserType() == 1) {
            phoneEdit.setText(stored.getAccount());
            if (stored.isRemPwd()) {
                passwordEdit.setText(stored.getPassword());
                rememberCheck.setChecked(true);
            }
        }
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        // Register is purpose 0 and forgot-password is purpose 1 for SmsVerifyActivity.
        findViewById(R.id.tv_register).setOnClickListener(v -> openSmsVerify(0));
        findViewById(R.id.tv_forget).setOnClickListener(v -> openSmsVerify(1));
        findViewById(R.id.btn_login_weibo).setOnClickListener(v -> signInWithWeibo());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from registering, which logs in by itself.
        if (LoginManager.getInstance(this).isLogin()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void login() {
        // The phone is trimmed but the password is sent exactly as typed. A blank field shows a
        // toast and sends nothing.
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            ToastUtil.show(this, getString(R.string.input_account), Toast.LENGTH_SHORT);
            return;
        }
        progressDialog = LoadingDialog.create(this);
        progressDialog.show();
        // The remember flag goes with the request.
        new LoginRequester().requestLogin(this, phone, password, rememberCheck.isChecked(),
                new LoginCallback(this, progressDialog));
    }

    private void openSmsVerify(int purpose) {
        startActivity(new Intent(this, SmsVerifyActivity.class).putExtra("purpose", purpose));
    }

    private void signInWithWeibo() {
        progressDialog = LoadingDialog.create(this);
        progressDialog.show();
        SignInService.authorize(this, "weibo", new SignInService.AuthListener() {
            @Override
            public void onCancel() {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(String error) {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onComplete(Map<String, String> user) {
                handler.sendMessage(handler.obtainMessage(4, user));
            }
        });
    }

    /** The social account signed in: it becomes the account in use. */
    @SuppressWarnings("unchecked")
    void handleAuthComplete(Message msg) {
        progressDialog.dismiss();
        Map<String, String> user = (Map<String, String>) msg.obj;
        // The social uid serves as both the account and the accid, with a "third_" prefix on
        // another field. Uid 123 gives "third_123".
        LoginInfo info = new LoginInfo("", user.get("uid"), user.get("nickname"), "", false, 0, "", "",
                user.get("uid"), "third_" + user.get("uid"), USER_TYPE_SOCIAL, "", "");
        Map<Integer, LoginInfo> infos = new HashMap<>();
        // The account map is keyed by usertype and holds only the social entry, which is also
        // marked as the type in use.
        infos.put(USER_TYPE_SOCIAL, info);
        AccountInfo account = new AccountInfo(infos, true, USER_TYPE_SOCIAL);
        account.setAccid(info.getAccid());
        account.setOnLine(true);
        LoginManager.getInstance(this).saveAccount(this, account, 0);
        loggedIn("third_login");
    }

    private void loggedIn(String loginType) {
        // Written before finishing so later screens can tell a normal log-in from a social one.
        PreferenceUtils.putString(this, "login_type", loginType);
        setResult(RESULT_OK);
        finish();
    }

    class LoginCallback extends BaseCallback {
        LoginCallback(Context context, Dialog dialog) {
            super(context, dialog);
        }

        @Override
        public boolean onSuccess() {
            // The dialog field here is the one given at construction, the same one login() showed.
            dialog.dismiss();
            ToastUtil.show(context, getString(R.string.login_success), Toast.LENGTH_SHORT);
            loggedIn("normal_login");
            return true;
        }
    }
}
