/*
 * Reads the stored login info once, when the screen is created, and shows its points and
 * yesterday's points as two lines in one text view; the title bar's left button closes the screen.
 */
package com.oa.eastfirst;

import android.os.Bundle;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.account.LoginManager;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.domain.LoginInfo;

/**
 * The points income of the account in use: its points and yesterday's income.
 */
public class ProfitDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.points_text_layout);
        ((TextView) findViewById(R.id.text_titlebar_title)).setText(R.string.title_profit_detail);
        findViewById(R.id.imgbtn_titlebar_left).setOnClickListener(v -> finish());
        // getLoginInfo returns null when no account is stored, so this screen needs a saved
        // account before it opens.
        LoginInfo info = LoginManager.getInstance(this).getLoginInfo(this);
        ((TextView) findViewById(R.id.tv_text)).setText(getString(R.string.points_count, info.getBonus()) + "\n"
                + getString(R.string.points_yesterday, info.getYesterdaybonus()));
    }
}
