/*
 * Sets a new password after SmsVerifyActivity has checked the phone's SMS code. The back and
 * submit listeners are given this activity and use resetErrors, isInputValid and submit. submit
 * sends the phone and code extras with the new password through SmsRequester, and its callback
 * closes the dialog, shows a toast and finishes.
 */
package com.oa.eastfirst.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eastweather.R;
import com.oa.eastfirst.account.SmsRequester;
import com.oa.eastfirst.account.callback.BaseCallback;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.ui.widget.LoadingDialog;
import com.oa.eastfirst.ui.widget.ToastUtil;

/**
 * A new password for the phone and SMS code that SmsVerifyActivity checked (extras phone, code).
 */
public class ResetPasswordActivity extends BaseActivity {
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ((TextView) findViewById(R.id.text_titlebar_title)).setText(R.string.title_reset_password);
        newPasswordEdit = (EditText) findViewById(R.id.et_newpwd);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_newpwd_again);
        findViewById(R.id.imgbtn_titlebar_left).setOnClickListener(new ResetPasswordBackClickListener(this));
        findViewById(R.id.btn_submit).setOnClickListener(new ResetPasswordSubmitClickListener(this));
    }

    /**
     * Clears both error marks so a new check shows only its own error.
     */
    void resetErrors() {
        newPasswordEdit.setError(null);
        confirmPasswordEdit.setError(null);
    }

    boolean isInputValid() {
        // The length check runs first, so a 5-character password is refused before the two fields
        // are compared.
        if (newPasswordEdit.getText().length() < 6) {
            newPasswordEdit.setError(getString(R.string.pwd_too_short));
            return false;
        }
        // Compared as strings, so any difference fails, including spaces or letter case.
        if (!newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
            confirmPasswordEdit.setError(getString(R.string.pwd_not_the_same));
            // Only the first failing field gets an error message.
            return false;
        }
        return true;
    }

    void submit() {
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.show();
        // The phone and code come unchanged from the extras set by the verify screen.
        new SmsRequester().resetPassword(this, getIntent().getStringExtra("phone"),
                getIntent().getStringExtra("code"), newPasswordEdit.getText().toString(),
                new BaseCallback(this, loadingDialog) {
                    @Override
                    public boolean onSuccess() {
                        loadingDialog.dismiss();
                        ToastUtil.show(ResetPasswordActivity.this, getString(R.string.reset_success),
                                Toast.LENGTH_SHORT);
                        // The screen closes only after the server confirms the reset.
                        finish();
                        return true;
                    }
                });
    }
}
