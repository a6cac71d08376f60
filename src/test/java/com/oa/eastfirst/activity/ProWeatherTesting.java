package com.oa.eastfirst.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;

import com.eastweather.R;
import com.oa.eastfirst.AppStartTest;
import com.oa.eastfirst.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the professional-weather menu from the start, and waits for what the back end answers. */
final class ProWeatherTesting {
    private ProWeatherTesting() {
    }

    /** Opens MainActivity, its professional-weather tab and the menu tile; returns the intent it starts. */
    static Intent openTile(int position) {
        ActivityController<MainActivity> controller = AppStartTest.startMain();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_pro_weather).performClick();
        shadowOf(getMainLooper()).idle();
        GridView grid = (GridView) main.findViewById(R.id.gridView_columns);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        AppStartTest.closeMain();
        return started;
    }

    /** Lets the main thread and the clock run until the condition holds, 10 s at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** No network at all, as the screen sees it. */
    static void goOffline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }
}
