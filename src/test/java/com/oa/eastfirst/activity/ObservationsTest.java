/*
 * Tests the observation screens: station rankings with tabs, the hourly forecast, the alert map,
 * the rain ground overlay and the on-the-hour observations. Each screen is built from an openTile
 * intent or a hand-made one. The checks read package-visible fields such as adapter, fragments,
 * loadingDialog, isLoaded and currentIndex next to the views. Network results are awaited with
 * ProWeatherTesting.waitFor, and timed playback advances the main looper clock with idleFor. The
 * server-down cases restart StubServer in finally.
 */
package com.oa.eastfirst.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.eastweather.R;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.entity.CityWeatherDetailInfo;
import com.oa.eastfirst.entity.GridViewTopIconBottomTextBO;
import com.oa.eastfirst.entity.WeatherDetailInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static com.oa.eastfirst.activity.ProWeatherTesting.openTile;
import static com.oa.eastfirst.activity.ProWeatherTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Observations: the rankings from the menu, the hourly forecast, the alert map and the rain overlay. */
@RunWith(RobolectricTestRunner.class)
public class ObservationsTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    /** The station names of a ranking page, from the first row after the header rows. */
    private static String names(QixiangshikuangActivity activity, int tab, int header) {
        // Clicks the tab and idles the looper so the tab's list is bound before its adapter is
        // read.
        activity.findViewById(QixiangshikuangActivity.TAB_IDS[tab]).performClick();
        shadowOf(getMainLooper()).idle();
        ListAdapter adapter = listOf(activity, tab).getAdapter();
        StringBuilder names = new StringBuilder();
        // Starts at header to skip rows that are not stations; the rain tab passes 1 to skip its
        // chart row.
        for (int i = header; i < adapter.getCount(); i++) {
            names.append(((CityWeatherDetailInfo) adapter.getItem(i)).getCityName()).append(' ');
        }
        return names.toString().trim();
    }

    private static ListView listOf(QixiangshikuangActivity activity, int tab) {
        return (ListView) activity.fragments.get(tab).getView().findViewById(R.id.listView);
    }

    @Test
    public void observationsRankTheStationsAndSortRainWithItsChart() throws Exception {
        Intent intent = openTile(3);
        assertEquals(QixiangshikuangActivity.class.getName(), intent.getComponent().getClassName());
        QixiangshikuangActivity activity = Robolectric.buildActivity(QixiangshikuangActivity.class, intent).setup().get();
        // Waits until the activity's adapter holds 4 items before reading any tab.
        waitFor(() -> activity.adapter.getCount() == 4);
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals("浦东 徐家汇 崇明", names(activity, 0, 0));
        assertEquals("崇明 浦东 徐家汇", names(activity, 1, 0));
        assertEquals("崇明 浦东 徐家汇", names(activity, 2, 0));
        // Rain: 1 h first, then each column's tap sorts by it; the chart is the list's header.
        assertEquals("浦东 徐家汇 崇明", names(activity, 3, 1));
        // Columns pair with orders by index: each tap re-sorts the rain list by that column.
        int[] columns = {R.id.condition2, R.id.condition3, R.id.condition4};
        String[] orders = {"徐家汇 浦东 崇明", "浦东 徐家汇 崇明", "崇明 徐家汇 浦东"};
        for (int i = 0; i < columns.length; i++) {
            activity.fragments.get(3).getView().findViewById(columns[i]).performClick();
            assertEquals(orders[i], names(activity, 3, 1));
        }
        ListView rain = listOf(activity, 3);
        // The header row at position 0 is a LinearLayout whose first child is the chart; a bitmap
        // 40 wide means the chart image has loaded.
        ImageView chart = (ImageView) ((LinearLayout) rain.getAdapter().getView(0, null, rain)).getChildAt(0);
        waitFor(() -> chart.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) chart.getDrawable()).getBitmap().getWidth() == 40);
    }

    @Test
    public void observationsWithTheServerDownCloseTheirDialog() throws Exception {
        StubServer.stop();
        try {
            // Built with no intent; after the failed load the dialog closes and the adapter stays
            // empty.
            QixiangshikuangActivity activity = Robolectric.buildActivity(QixiangshikuangActivity.class).setup().get();
            waitFor(() -> !activity.loadingDialog.isShowing());
            assertEquals(0, activity.adapter.getCount());
        } finally {
            StubServer.start();
        }
    }

    private static String row(ListView list, int position, int id) {
        // Builds a new row view for the position (convertView null) and reads one of its
        // TextViews.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void hourlyForecastFollowsTheChosenAreaAndButton() throws Exception {
        Intent intent = openTile(4);
        assertEquals(ZhushiyubaoActivity.class.getName(), intent.getComponent().getClassName());
        ZhushiyubaoActivity activity = Robolectric.buildActivity(ZhushiyubaoActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The first area shows with the first button chosen for it.
        waitFor(() -> list.getCount() == 2);
        assertFalse(activity.loadingDialog.isShowing());
        assertTrue(activity.findViewById(R.id.button_temp).isSelected());
        // Row 1 with the temperature button chosen; the rain button then switches the same row's
        // value.
        assertEquals("10时 30℃", row(list, 1, R.id.time) + " " + row(list, 1, R.id.value));
        activity.findViewById(R.id.button_rain).performClick();
        assertFalse(activity.findViewById(R.id.button_temp).isSelected());
        assertEquals("0.2mm", row(list, 1, R.id.value));
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        // Idling runs the spinner's selection callback; the second area has a single row.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, list.getCount());
        assertEquals("1.5mm", row(list, 0, R.id.value));
    }

    /** An alert as the weather stand-in gives it: its kind, and its colour as alert_type. */
    private static WeatherDetailInfo alert(String type, String colour, String time, String title) {
        WeatherDetailInfo info = new WeatherDetailInfo();
        info.setType(type);
        info.setAlert_type(colour);
        info.setAlert_time(time);
        info.setAlert_title(title);
        // Set empty so each alert carries no detail text.
        info.setAlert_info("");
        return info;
    }

    @Test
    public void alertMapShowsTheCategoriesTheirAlertsAndTheGuideOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set empty so the guide shows; after it shows, the flag reads "1".
        PreferenceUtils.putString(app, "IsYujingFirstRun", "");
        ArrayList<WeatherDetailInfo> data = new ArrayList<WeatherDetailInfo>();
        // A month apart: newest first still holds.
        data.add(alert("大风", "blue", "2026-05-01 09:00:00", "大风蓝色预警"));
        // Two kinds, with two alerts for the second kind; that kind holds the latest alert and
        // comes first in categories.
        data.add(alert("暴雨", "blue", "2026-06-01 08:00:00", "暴雨蓝色预警"));
        data.add(alert("暴雨", "yellow", "2026-06-01 20:00:00", "暴雨黄色预警"));
        Intent intent = new Intent(app, YujingdituActivity.class).putExtra("alert.areaname", "浦东新区")
                .putExtra("alert.data", data);
        YujingdituActivity activity = Robolectric.buildActivity(YujingdituActivity.class, intent).setup().get();
        // One second of looper time lets delayed posts such as the guide run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("暴雨", "大风"), activity.categories);
        GridView legend = (GridView) activity.findViewById(R.id.category_grid);
        assertEquals("大风", ((GridViewTopIconBottomTextBO) legend.getAdapter().getItem(1)).getText());
        // Two icons and the guide over them; the guide is remembered.
        assertEquals(3, activity.contentLayout.getChildCount());
        assertEquals("1", PreferenceUtils.getString(app, "IsYujingFirstRun", ""));
        activity.warningIcon.performClick();
        ListView popup = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(2, popup.getAdapter().getCount());
        // The popup lists that kind's alerts with the latest first; each item is the title
        // followed by a newline.
        assertEquals("暴雨黄色预警\n", popup.getAdapter().getItem(0));
        YujingdituActivity again = Robolectric.buildActivity(YujingdituActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Same intent with the flag now "1": two children only, since the guide is not shown
        // again.
        assertEquals(2, again.contentLayout.getChildCount());
    }

    private static Intent shanghaiRain() {
        return new Intent(RuntimeEnvironment.getApplication(), GroundOverlayActivity.class)
                .putExtra("city.name", "上海").putExtra("real_city", "上海").putExtra("province", "上海");
    }

    @Test
    public void rainOverlayLoadsItsFramesThenPlaysPausesSeeksWrapsAndCloses() throws Exception {
        GroundOverlayActivity activity = Robolectric.buildActivity(GroundOverlayActivity.class, shanghaiRain()).setup().get();
        waitFor(() -> activity.isLoaded);
        assertTrue(StubServer.REQUESTS.contains("/images/jiangyu3.png"));
        // The map shows the whole area the pictures cover.
        LatLngBounds seen = ((MapView) activity.findViewById(R.id.map)).getMap().getProjection().getVisibleRegion().latLngBounds;
        // Both corner points must lie inside the visible region, so the camera spans the whole
        // overlay area.
        assertTrue(seen.contains(new LatLng(27.0, 116.0)) && seen.contains(new LatLng(35.5, 123.0)));
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        assertFalse(activity.progressDialog.isShowing());
        // Loading ends paused; the first toggle starts playback.
        assertTrue(activity.isPaused);
        activity.toggleView.performClick();
        // After 200 ms the bar has reached 1, and by 400 ms later the index has wrapped to 0 and
        // hasLooped is set.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, activity.seekBar.getProgress());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, activity.currentIndex);
        assertTrue(activity.hasLooped);
        activity.toggleView.performClick();
        // The second toggle pauses, so a further second of looper time leaves the index at 0.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, activity.currentIndex);
        // Seeking to 2 shows that frame, and isPaused reads false afterwards.
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onProgressChanged(activity.seekBar, 2, true);
        assertEquals(2, activity.currentIndex);
        assertFalse(activity.isPaused);
        activity.findViewById(R.id.top_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rainOverlayWithTheServerDownSaysSo() throws Exception {
        StubServer.stop();
        try {
            GroundOverlayActivity activity = Robolectric.buildActivity(GroundOverlayActivity.class, shanghaiRain()).setup().get();
            waitFor(() -> !activity.progressDialog.isShowing());
            // On failure the loading view stays and shows the load-fail string, and isLoaded stays
            // false.
            assertEquals(activity.getString(R.string.pro_weather_load_fail), activity.loadingLayout.getText().toString());
            assertFalse(activity.isLoaded);
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void onTheHourObservationsOpenFromTheTitleBarAndListThePickedStation() throws Exception {
        QixiangshikuangActivity observations = Robolectric.buildActivity(QixiangshikuangActivity.class, openTile(3))
                .setup().get();
        observations.findViewById(R.id.top_zhengdian).performClick();
        // The title-bar button starts the on-the-hour activity; its intent is taken from the
        // shadow and built here.
        Intent intent = shadowOf(observations).getNextStartedActivity();
        ZhengdianshikuangActivity activity = Robolectric.buildActivity(ZhengdianshikuangActivity.class, intent)
                .setup().get();
        // The first station is picked once the stations are in.
        waitFor(() -> activity.stations.size() == 2 && activity.adapter.getCount() == 2);
        assertEquals(Arrays.asList("徐家汇", "崇明"), activity.stations);
        // Each adapter item is one preformatted string per hour for the picked station.
        assertEquals("07时 徐家汇 24.6℃ 1.2mm 2级", activity.adapter.getItem(1));
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        // Idling runs the spinner callback, which lists only the second station's single row.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, activity.adapter.getCount());
        assertEquals("08时 崇明 23.4℃ 0.0mm 5级", activity.adapter.getItem(0));
        activity.findViewById(R.id.top_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
