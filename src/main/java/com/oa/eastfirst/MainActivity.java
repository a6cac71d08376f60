/*
 * Hosts the weather pages and the tab bar, and holds the links that last as long as the main
 * screen. The weather tabs and the headline tab swap the part shown in main_content, and only the
 * headline tab goes on the back stack; the city and points tabs open their own screens. onCreate
 * binds WidgetService and ApplicationService, registers MainStatusReceiver, starts MessageService
 * and sets BaseApplication.isAppRunning. onDestroy undoes the bindings, the receiver and the flag.
 * isPaused follows onResume and onPause, and handleAutoUpdateWeather reloads the pages that have a
 * view.
 */
package com.oa.eastfirst;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.BaseAdapter;

import com.eastweather.R;
import com.oa.eastfirst.activity.AlarmReceiver;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.common.ActivityStack;
import com.oa.eastfirst.fragemnt.QiXiangTouTiaoFragment;
import com.oa.eastfirst.fragemnt.WeatherDetailFragment;
import com.oa.eastfirst.fragemnt.WeatherFragment;
import com.oa.eastfirst.logic.ApplicationService;
import com.oa.eastfirst.logic.WidgetService;
import com.oa.eastfirst.remote.IWidgetService;
import com.oa.eastfirst.view.HomeViewManager;
import com.oa.eastfirst.fragemnt.ZhuanyeQixiangFragment;
import com.oa.eastfirst.update.ChannelUpdateChecker;

/**
 * The launcher: the main frame that holds the weather pages and the tabs.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This runs only on a fresh start. After a recreation the fragment manager restores its
        // own fragments, so adding one here would put a second WeatherFragment on top, and the
        // update check is not run again.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, new WeatherFragment()).commit();
            new ChannelUpdateChecker(this).checkUpdate();
        }
        findViewById(R.id.tab_city_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CityManageActivity.class));
            }
        });
        findViewById(R.id.tab_points).setOnClickListener(v -> startActivity(new Intent(this, IntegralActivity.class)));
        findViewById(R.id.tab_toutiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept so that onActivityResult can hand results to this headline part; a new one
                // is made on each tap.
                touTiaoFragment = new QiXiangTouTiaoFragment();
                // Goes on the back stack, so the back key returns to the part that was shown
                // before.
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, touTiaoFragment)
                        .addToBackStack(null).commit();
            }
        });
        // The main screen is the root that ActivityStack keeps.
        ActivityStack.push(this);
        findViewById(R.id.tab_weather).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap makes a new part, which replaces the current one without a back-stack
                // entry.
                showTab(new WeatherFragment());
            }
        });
        findViewById(R.id.tab_pro_weather).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(new ZhuanyeQixiangFragment());
            }
        });
        // Paired with stopWidgetServices in onDestroy, which undoes each binding and the receiver.
        startWidgetServices();
        // The message poll runs from the start; the article page's back reads isAppRunning.
        startService(new Intent(this, MessageService.class));
        // Set back to false in onDestroy.
        BaseApplication.isAppRunning = true;
    }

    /** Shows a tab's part in the main frame. */
    private void showTab(android.support.v4.app.Fragment part) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, part).commit();
    }

    @Override
    protected void onDestroy() {
        stopWidgetServices();
        // Empties the stack that this screen was pushed onto in onCreate.
        ActivityStack.clear();
        BaseApplication.isAppRunning = false;
        super.onDestroy();
    }

    // The weather notification, the auto-update and the app broadcasts (MainStatusReceiver).
    public boolean isPaused;
    /**
     * Set when WidgetService connects; it is null before that and again after a disconnect, so it
     * can be null when read.
     */
    public IWidgetService widgetService;
    public AlarmHandler alarmHandler = new AlarmHandler(this);
    public boolean hasNewToutiao;
    public BaseAdapter newsAdapter;
    private final MainStatusReceiver statusReceiver = new MainStatusReceiver(this);

    private final ServiceConnection widgetConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is used directly as the IWidgetService.
            widgetService = (IWidgetService) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            widgetService = null;
        }
    };

    private final ServiceConnection updateConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A host that starts no services (Robolectric's default) hands no binder.
            if (service instanceof ApplicationService.LocalBinder) {
                ((ApplicationService.LocalBinder) service).getService().setActivity(MainActivity.this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private void startWidgetServices() {
        bindService(new Intent(this, WidgetService.class), widgetConnection, Context.BIND_AUTO_CREATE);
        bindService(new Intent(this, ApplicationService.class), updateConnection, Context.BIND_AUTO_CREATE);
        // The receiver gets the widget status, headline update and alarm actions, and only while
        // the screen exists.
        IntentFilter filter = new IntentFilter("com.eastweather.widgetstatus");
        filter.addAction("com.eastweather.update_toutiao");
        filter.addAction(AlarmReceiver.ACTION_ALARM);
        registerReceiver(statusReceiver, filter);
    }

    private void stopWidgetServices() {
        // Unregisters first, then unbinds both services. Each call needs the registration or
        // binding made in startWidgetServices, which onCreate always runs.
        unregisterReceiver(statusReceiver);
        unbindService(widgetConnection);
        unbindService(updateConnection);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isPaused is false from onResume until onPause.
        isPaused = false;
    }

    @Override
    protected void onPause() {
        isPaused = true;
        super.onPause();
    }

    // The headline tab over the weather pages (back returns to them); the full-screen video's
    // result goes back to its list.
    QiXiangTouTiaoFragment touTiaoFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with data goes to the headline part made by the last tap on the headline
        // tab.
        if (requestCode == 1 && data != null) {
            touTiaoFragment.dispatchIntent(data);
        }
    }

    /** Reloads the weather of each page that shows; ApplicationService calls it when an update is due. */
    public void handleAutoUpdateWeather() {
        for (WeatherDetailFragment page : HomeViewManager.fragmentList) {
            // Pages whose view has not been created are skipped.
            if (page.getView() != null) {
                page.loadWeather(page.getCityCode(), false);
            }
        }
    }
}
