/*
 * Exercises the main activity's per-city weather pages against the stub server. It covers the
 * saved city's page, pull-to-refresh, the night icon, the forecast chart, swiping to the next
 * city, the buttons that open other screens, location fixes and failures. Cities are written
 * straight into the city table before the app starts. The open helper then starts the main
 * activity and polls HomeViewManager's static page list until the wanted page shows its content.
 * Requests are counted by a substring of their recorded URLs, and the pull helper fakes a downward
 * drag with touch events.
 */
package com.oa.eastfirst.fragemnt;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.AppStartTest;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.WeatherNewsActivity;
import com.oa.eastfirst.WeatherWarningActivity;
import com.oa.eastfirst.activity.AirConditionActivity;
import com.oa.eastfirst.activity.GroundOverlayActivity;
import com.oa.eastfirst.activity.YujingdituActivity;
import com.oa.eastfirst.adapter.TwentyFourHourWeatherView;
import com.oa.eastfirst.db.CityDbHelper;
import com.oa.eastfirst.entity.WeatherDetailInfo;
import com.oa.eastfirst.view.HomeViewManager;
import com.oa.orientWeather.weathersearch.CityLocation;
import com.oa.orientWeather.weathersearch.SearchWeatherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static com.oa.eastfirst.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherPagesTest {

    @org.junit.After
    public void closeMain() {
        // Shuts the main activity after every test, including those that never open it.
        AppStartTest.closeMain();
    }
    /**
     * Set by open.
     */
    MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // The server runs for every test, even those that only build views.
        StubServer.start();
    }

    /**
     * Inserts a city row straight into the city table, with real_city equal to the name and
     * loc_type 0; it has to run before open so the app finds it when it builds its pages, and in
     * these tests an added city's page comes after page 0.
     */
    private void addCity(String code, String name, String province) {
        ContentValues values = new ContentValues();
        values.put("code", code);
        values.put("name", name);
        values.put("province", province);
        values.put("real_city", name);
        values.put("loc_type", 0);
        new CityDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("city", null, values);
    }

    /** Starts the app and waits until the page of index shows its weather. */
    private WeatherDetailFragment open(final int index) throws Exception {
        activity = AppStartTest.startMain().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The size is checked first, so get cannot go out of range while pages are still
                // being created.
                return HomeViewManager.fragmentList.size() > index && loaded(HomeViewManager.fragmentList.get(index));
            }
        });
        return HomeViewManager.fragmentList.get(index);
    }

    private static boolean loaded(WeatherDetailFragment page) {
        // A page counts as loaded once its home view exists and is visible; the failing-server
        // test shows a failed load leaves it invisible.
        return page.homePage != null && page.homePage.getVisibility() == View.VISIBLE;
    }

    private static String text(WeatherDetailFragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /**
     * All events share one timestamp: down at y 10, then moves to y 400, a 390 px downward drag,
     * ended by an up; the refresh view takes this as a pull, as the assert after the first call
     * shows.
     */
    private void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    /**
     * Uses contains, unlike the prefix match in the news tests, so a query parameter such as
     * "citycode=101010100" matches anywhere in the URL.
     */
    private int requests(String part) {
        int count = 0;
        for (String request : StubServer.REQUESTS.toArray(new String[0])) {
            count += request.contains(part) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void firstPageShowsTheSavedCitysWeather() throws Exception {
        WeatherDetailFragment page = open(0);
        assertEquals("北京", text(page, R.id.title));
        assertEquals("8℃", text(page, R.id.tv_temperature));
        assertEquals("晴", text(page, R.id.tv_today_weather));
        assertEquals("8℃/0℃", text(page, R.id.tv_date));
        // If the hourly strip has no children, the value becomes -1, so the assert passes only
        // when the strip was built and holds 24 hourly entries.
        assertEquals(24, ((ViewGroup) page.getView().findViewById(R.id.whole_day_weather)).getChildCount() > 0
                ? page.hourlyForecasts.size() : -1);
        assertTrue(((ViewGroup) page.getView().findViewById(R.id.whole_day_weather)).getChildAt(0)
                instanceof TwentyFourHourWeatherView);
        assertTrue(((ViewGroup) page.getView().findViewById(R.id.weather_listView_layout)).getChildAt(0)
                instanceof NewFutureWeatherView);
        // Fifteen daily forecasts feed the chart.
        assertEquals(15, page.dayForecasts.size());
    }

    @Test
    public void pullToRefreshAsksTheServerAgain() throws Exception {
        final WeatherDetailFragment page = open(0);
        // Baseline for Beijing's code before the pull.
        final int before = requests("citycode=101010100");
        pull(page.refreshView);
        // The pull sets the refreshing state at once, before any answer arrives.
        assertTrue(page.refreshView.isRefreshing());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return requests("citycode=101010100") > before && !page.refreshView.isRefreshing();
            }
        });
        // The refreshed page still shows the stub's data and a full 15-day list.
        assertEquals("8℃", text(page, R.id.tv_temperature));
        assertEquals(15, page.dayForecasts.size());
    }

    @Test
    public void atNightTheHoursWeatherShowsItsNightIcon() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The current hour in UTC, from which a zone with the local time about 22 o'clock is
        // built.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Offset hours are (22 - utcHour + 36) % 24 - 12, kept between -12 and 11: for utcHour 10
        // this is 48 % 24 - 12 = -12, giving local hour 22; for utcHour 3 it is 55 % 24 - 12 = -5,
        // again 22.
        TimeZone.setDefault(new SimpleTimeZone(((22 - utcHour + 36) % 24 - 12) * 3600000, "night"));
        try {
            WeatherDetailFragment page = open(0);
            ImageView icon = (ImageView) page.getView().findViewById(R.id.iv_weather_icon);
            // The icon must have been created from the clear-night drawable.
            assertEquals(R.drawable.ic_w_qing_night, shadowOf(icon.getDrawable()).getCreatedFromResId());
        } finally {
            // The default zone is global to the JVM, so it is put back even if the test fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theForecastChartDrawsADayWithoutWeatherOrWindText() {
        WeatherDetailInfo day = new WeatherDetailInfo();
        day.setTemp_day("8");
        day.setWeatherIcon(R.drawable.ic_w_qing_day);
        List<WeatherDetailInfo> days = new ArrayList<>();
        days.add(day);
        NewFutureWeatherView chart = new NewFutureWeatherView(RuntimeEnvironment.getApplication(), days);
        chart.draw(new Canvas(Bitmap.createBitmap(200, 800, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void swipingPastTheForecastOpensTheNextCityAndTheDotsFollow() throws Exception {
        addCity("101280101", "广州", "广东");
        WeatherDetailFragment first = open(0);
        ViewGroup strip = (ViewGroup) first.getView().findViewById(R.id.horizontalScrollView_fifteen);
        // Scrolls the fifteen-day strip as far as the width of its content, so the swipe starts at
        // its right end.
        strip.setScrollX(strip.getChildAt(0).getMeasuredWidth());
        // A down at x 300, then a move to x 100, is a 200 px leftward drag on the fully scrolled
        // strip, which must turn the pager to the next city.
        new HorizontalSwipeListener(first).onTouch(strip, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 10, 0));
        new HorizontalSwipeListener(first).onTouch(strip, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 10, 0));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.weather_pager);
        assertEquals(1, pager.getCurrentItem());
        final WeatherDetailFragment second = HomeViewManager.fragmentList.get(1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return loaded(second);
            }
        });
        assertEquals("广州", text(second, R.id.title));
        ViewGroup dots = (ViewGroup) second.getView().findViewById(R.id.img_container);
        // Two dots for two cities; the second is the selected one, matching page 1.
        assertEquals(2, dots.getChildCount());
        assertEquals(R.drawable.dot_selected, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void badgesAndButtonsOpenTheirScreens() throws Exception {
        addCity("101280101", "广州", "广东");
        addCity("101020100", "上海", "上海");
        WeatherDetailFragment beijing = open(0);
        beijing.getView().findViewById(R.id.air_quality).performClick();
        Intent aqi = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirConditionActivity.class.getName(), aqi.getComponent().getClassName());
        // The air-quality intent carries the page's AQI value.
        assertEquals("45", aqi.getStringExtra("aqi"));
        AirConditionActivity air = Robolectric.buildActivity(AirConditionActivity.class, aqi).setup().get();
        // The air-quality screen lists four rows for it.
        assertEquals(4, ((ListView) air.findViewById(R.id.listView_aqi)).getAdapter().getCount());

        beijing.getView().findViewById(R.id.iv_weather_news).performClick();
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeatherNewsActivity.class.getName(), news.getComponent().getClassName());
        WeatherNewsActivity newsPage = Robolectric.buildActivity(WeatherNewsActivity.class, news).setup().get();
        assertEquals("http://article.news.example/article/hanchao.html",
                shadowOf((android.webkit.WebView) newsPage.findViewById(R.id.webview)).getLastLoadedUrl());

        beijing.getView().findViewById(R.id.iv_left).performClick();
        assertEquals(SearchWeatherActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        final WeatherDetailFragment guangzhou = HomeViewManager.fragmentList.get(1);
        ((ViewPager) activity.findViewById(R.id.weather_pager)).setCurrentItem(1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return loaded(guangzhou);
            }
        });
        assertEquals("雷电橙色预警", text(guangzhou, R.id.tv_weather_warning));
        // Guangzhou's page shows two alerts in its count badge.
        assertEquals("2", text(guangzhou, R.id.tv_warning_num));
        guangzhou.getView().findViewById(R.id.weather_warning).performClick();
        Intent alerts = shadowOf(activity).getNextStartedActivity();
        WeatherWarningActivity warnings = Robolectric.buildActivity(WeatherWarningActivity.class, alerts).setup().get();
        assertEquals(2, ((ListView) warnings.findViewById(R.id.listView_warning)).getAdapter().getCount());

        final WeatherDetailFragment shanghai = HomeViewManager.fragmentList.get(2);
        ((ViewPager) activity.findViewById(R.id.weather_pager)).setCurrentItem(2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return loaded(shanghai);
            }
        });
        // Of the city's two alerts the newest, 12:30, shows.
        assertEquals("大雾黄色预警", text(shanghai, R.id.tv_weather_warning));
        shanghai.getView().findViewById(R.id.weather_warning).performClick();
        // For Shanghai, the warning badge opens the warning map screen instead of the alert list
        // that Guangzhou's opened.
        assertEquals(YujingdituActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shanghai.getView().findViewById(R.id.enter_jiangyu_btn).performClick();
        assertEquals(GroundOverlayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locatedPageFollowsANewFix() throws Exception {
        final WeatherDetailFragment page = open(0);
        // A GPS fix at Shanghai's coordinates, stamped with the current time.
        Location shanghai = new Location(LocationManager.GPS_PROVIDER);
        shanghai.setLatitude(31.2);
        shanghai.setLongitude(121.5);
        shanghai.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(shanghai);
        // The pull makes the located page read the new fix.
        pull(page.refreshView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "上海".equals(text(page, R.id.title)) && "12℃".equals(text(page, R.id.tv_temperature));
            }
        });
        // The first stored city row has been rewritten to the located city's code.
        CityLocation stored = new CityDbHelper(activity).getCities().get(0);
        assertEquals("101020100", stored.getCityCode());
    }

    @Test
    public void noNetworkOrAFailingServerKeepsThePage() throws Exception {
        // A city added for the failing half of the test; it becomes page 1.
        addCity("999999999", "无数据", "无");
        WeatherDetailFragment page = open(0);
        // With no active network, the pull below cannot reach the server.
        shadowOf((ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        pull(page.refreshView);
        // The no-network toast shows at once, without waiting for a request.
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());

        final WeatherDetailFragment failing = HomeViewManager.fragmentList.get(1);
        ((ViewPager) activity.findViewById(R.id.weather_pager)).setCurrentItem(1);
        final int before = requests("citycode=999999999");
        // Loads the city directly and waits until the request has been made and refreshing is
        // over.
        failing.loadWeather("999999999", false);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return requests("citycode=999999999") > before && !failing.refreshView.isRefreshing();
            }
        });
        // The failed load leaves the content invisible, while the title still shows the name from
        // the city table.
        assertEquals(View.INVISIBLE, failing.homePage.getVisibility());
        assertEquals("无数据", text(failing, R.id.title));
    }

    @Test
    public void aRefreshWithTheServerDownKeepsTheCharts() throws Exception {
        final WeatherDetailFragment page = open(0);
        // Stopping the server makes the refresh fail; the finally block starts it again so later
        // tests have it.
        StubServer.stop();
        try {
            pull(page.refreshView);
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !page.refreshView.isRefreshing();
                }
            });
        } finally {
            StubServer.start();
        }
        // After the failed refresh, the page still holds its 24 hourly and 15 daily entries.
        assertEquals(24, page.hourlyForecasts.size());
        assertEquals(15, page.dayForecasts.size());
    }

    @Test
    public void aqiBandsAreTheBadgeLevels() {
        // Built with null arguments, since only aqiToLevel is called.
        WeatherDetailFragment page = new WeatherDetailFragment(null, null);
        // Pairs of AQI value and expected level, placed at the band edges: 0 and 50 give 1, 51 and
        // 100 give 2, 150 gives 3, 200 gives 4, 300 gives 5 and 301 gives 6.
        int[][] cases = {{0, 1}, {50, 1}, {51, 2}, {100, 2}, {150, 3}, {200, 4}, {300, 5}, {301, 6}};
        for (int[] c : cases) {
            assertEquals("aqi " + c[0], c[1], page.aqiToLevel(c[0]));
        }
    }
}
