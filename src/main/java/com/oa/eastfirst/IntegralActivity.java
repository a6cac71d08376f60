/*
 * Builds the points screen and keeps its points line current. onCreate sets up the task and menu
 * lists, starts loadExchangeList on the thread pool and calls refresh. refresh shows the stored
 * points before asking BonusManager for fresh ones. The ticker is driven by IntegralTextHandler:
 * message 0 is sent once a non-empty exchange list arrives, and onDestroy removes any pending
 * message 0. Coming back from the log-in or the settings runs refresh again.
 */
package com.oa.eastfirst;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eastweather.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oa.eastfirst.account.BonusManager;
import com.oa.eastfirst.account.LoginManager;
import com.oa.eastfirst.activity.LoginActivity;
import com.oa.eastfirst.activity.UserCenterActivity;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.domain.LoginInfo;
import com.oa.eastfirst.entity.ExchangeInfo;
import com.oa.eastfirst.http.HttpClient;
import com.oa.eastfirst.thread.ThreadPool;
import com.oa.eastfirst.view.AutoTextView;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The points centre: the user's points (read through BonusManager), a ticker of the latest exchanges,
 * the points tasks and the menu (messages, feedback, settings).
 */
public class IntegralActivity extends BaseActivity {
    static final String EXCHANGE_URL = "http://points.example/exchange/list";
    AutoTextView autoText;
    /**
     * Starts empty and is replaced, on the UI thread, by the first non-empty list that is read.
     */
    List<ExchangeInfo> exchangeList = new ArrayList<>();
    int exchangeIndex;
    Handler handler = new IntegralTextHandler(this);
    private TextView pointsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.points_layout);
        ((TextView) findViewById(R.id.text_titlebar_title)).setText(R.string.title_points);
        findViewById(R.id.imgbtn_titlebar_left).setOnClickListener(v -> finish());
        pointsText = (TextView) findViewById(R.id.tv_points);
        pointsText.setOnClickListener(v -> openAccount());
        autoText = (AutoTextView) findViewById(R.id.auto_text);
        ListView tasks = (ListView) findViewById(R.id.lv_tasks);
        tasks.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.points_tasks)));
        tasks.setOnItemClickListener(new IntegralItemClickListener(this));
        ListView menu = (ListView) findViewById(R.id.lv_menu);
        menu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.points_menu)));
        menu.setOnItemClickListener(new IntegralMenuClickListener(this));
        loadExchangeList();
        refresh();
    }

    /** Shows the stored points, then reads them anew when logged in. */
    private void refresh() {
        updateView();
        LoginManager manager = LoginManager.getInstance(this);
        // When logged out, only the stored text is shown and no request is made.
        if (manager.isLogin()) {
            new BonusManager().loadIntegral(this, manager.getLoginInfo(this), null, this);
        }
    }

    /** Logged in, the account line opens the profile to edit; logged out, the log-in, as the task rows do. */
    private void openAccount() {
        if (LoginManager.getInstance(this).isLogin()) {
            startActivity(new Intent(this, UserCenterActivity.class)
                    .putExtra("type", UserCenterActivity.UPDATEUSERINFO));
        } else {
            // Request code 1 brings the result back to onActivityResult, which refreshes the
            // points after the log-in.
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
            DisplayUtils.showToast(this, getString(R.string.please_login_first));
        }
        // Applies to both branches, so either screen slides in from the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void updateView() {
        LoginManager manager = LoginManager.getInstance(this);
        LoginInfo info = manager.getLoginInfo(this);
        // For example, a bonus of 120 is formatted into points_count; when logged out,
        // points_not_login is shown instead.
        pointsText.setText(manager.isLogin() ? getString(R.string.points_count, info.getBonus())
                : getString(R.string.points_not_login));
    }

    /** Reads the latest exchanges; the ticker starts once there is one. */
    private void loadExchangeList() {
        ThreadPool.getInstance().execute(() -> {
            // Runs off the UI thread; a null response ends the task and leaves the screen
            // unchanged.
            HttpClient.HttpResponse response = HttpClient.request(EXCHANGE_URL, new ArrayList<NameValuePair>());
            if (response == null) {
                return;
            }
            List<ExchangeInfo> list = new Gson().fromJson(response.getBody(),
                    new TypeToken<List<ExchangeInfo>>() { }.getType());
            DisplayUtils.runOnUiThread(() -> {
                // This check runs on the UI thread: an empty list, or a screen that is finishing,
                // leaves exchangeList and the ticker as they were.
                if (!list.isEmpty() && !isFinishing()) {
                    exchangeList = list;
                    handler.sendEmptyMessage(0);
                }
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from log-in (1) or the settings (10): the account may have changed.
        if (requestCode == 1 || requestCode == 10) {
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes a queued message 0 so it is not delivered after the screen is gone.
        handler.removeMessages(0);
        super.onDestroy();
    }
}
