package com.oa.eastfirst.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eastweather.R;
import com.oa.eastfirst.account.AccountCheckRequester;
import com.oa.eastfirst.account.SmsRequester;
import com.oa.eastfirst.account.callback.BaseCallback;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.ui.widget.LoadingDialog;
import com.oa.eastfirst.ui.widget.ToastUtil;

/**
 * The phone and its SMS code, for registering (purpose 0: the phone must be new; the password is
 * typed here too) or for resetting the password (purpose 1: the phone must be registered). Then it
 * hands on to the user centre or to the new-password screen.
 */
public class SmsVerifyActivity extends BaseActivity {
    int purpose;
    AccountCheckRequester.AccountStatus accountStatus;
    LoadingDialog loadingDialog;
    private String checkedPhone;
    private String phone;
    private boolean phoneValid;
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_verify);
        purpose = getIntent().getIntExtra("purpose", 0);
        ((TextView) findViewById(R.id.text_titlebar_title))
                .setText(purpose == 0 ? R.string.title_register : R.string.title_find_password);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        codeEdit = (EditText) findViewById(R.id.et_code);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        passwordEdit.setVisibility(purpose == 0 ? View.VISIBLE : View.GONE);
        submitButton = (Button) findViewById(R.id.btn_submit);
        findViewById(R.id.imgbtn_titlebar_left).setOnClickListener(new SmsVerifyBackClickListener(this));
        findViewById(R.id.btn_send_code).setOnClickListener(new SmsVerifySendClickListener(this));
        submitButton.setOnClickListener(new SmsVerifySubmitClickListener(this));
    }

    void checkPhone() {
        phone = phoneEdit.getText().toString().trim();
        phoneValid = phone.matches("1\\d{10}");
        if (!phoneValid) {
            phoneEdit.setError(getString(R.string.phone_format_error));
        }
    }

    boolean isPhoneValid() {
        return phoneValid;
    }

    void resetErrors() {
        phoneEdit.setError(null);
        codeEdit.setError(null);
        passwordEdit.setError(null);
    }

    /** The code has 6 digits and, when registering, the password 6 characters or more. */
    boolean isCodeValid() {
        if (!codeEdit.getText().toString().trim().matches("\\d{6}")) {
            codeEdit.setError(getString(R.string.code_format_error));
            return false;
        }
        if (purpose == 0 && passwordEdit.getText().length() < 6) {
            passwordEdit.setError(getString(R.string.pwd_too_short));
            return false;
        }
        return true;
    }

    /** The account check was made for the phone now typed. */
    boolean hasAccountStatus() {
        return accountStatus != null && phone.equals(checkedPhone);
    }

    /**
     * Checks whether the phone is registered; then step 0 (send) has the code sent when the phone
     * suits the purpose, and step 1 (submit) goes on with the submit.
     */
    void getVerifyCode(final int step) {
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.show();
        final String phoneChecked = phone;
        new AccountCheckRequester().checkAccount(this, phone, new BaseCallback(this, loadingDialog) {
            @Override
            public boolean onResult(Object result) {
                accountStatus = (AccountCheckRequester.AccountStatus) result;
                checkedPhone = phoneChecked;
                if (step == 1) {
                    submitButton.performClick();
                } else if (purpose == 0 && accountStatus == AccountCheckRequester.AccountStatus.REGISTERED) {
                    dismissWith(R.string.phonenum_has);
                } else if (purpose == 1 && accountStatus == AccountCheckRequester.AccountStatus.UNREGISTER) {
                    dismissWith(R.string.account_has);
                } else {
                    new SmsRequester().sendCode(SmsVerifyActivity.this, phoneChecked, purpose,
                            new BaseCallback(SmsVerifyActivity.this, loadingDialog) {
                                @Override
                                public boolean onSuccess() {
                                    dismissWith(R.string.code_sent);
                                    return true;
                                }
                            });
                }
                return true;
            }

            @Override
            public boolean onFailure(int error) {
                if (!super.onFailure(error)) {
                    dismissWith(R.string.internet_not_good);
                }
                return true;
            }
        });
    }

    private void dismissWith(int message) {
        loadingDialog.dismiss();
        ToastUtil.show(this, getString(message), Toast.LENGTH_SHORT);
    }

    /** The phone suits the purpose: on to the next screen with the phone and the code. */
    void onAccountExist(boolean exist) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Intent intent = new Intent(this, purpose == 0 ? UserCenterActivity.class : ResetPasswordActivity.class)
                .putExtra("type", 0)
                .putExtra("phone", phone)
                .putExtra("code", codeEdit.getText().toString().trim())
                .putExtra("password", passwordEdit.getText().toString());
        startActivity(intent);
        finish();
    }
}
