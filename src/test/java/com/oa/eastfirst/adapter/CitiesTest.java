/*
 * Tests city management, city search and the province-city-county picker against the stub server.
 * Before each test 广州 is inserted into the city table and MainActivity is started, and the test
 * waits until HomeViewManager.fragmentList holds two pages; the assertions show the other saved
 * city is 北京, code 101010100. HomeViewManager's static cityList and fragmentList are the state the
 * tests check, together with the database order that savedCodes reads. Tiles are found among the
 * grid's child views by converting adapter positions, and waitFor gives network callbacks time to
 * land.
 */
package com.oa.eastfirst.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;

import com.eastweather.R;
import com.oa.eastfirst.CityManageActivity;
import com.oa.eastfirst.AppStartTest;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.activity.SelectCity;
import com.oa.eastfirst.activity.SelectCounty;
import com.oa.eastfirst.activity.SelectProvince;
import com.oa.eastfirst.db.CityDbHelper;
import com.oa.eastfirst.view.HomeViewManager;
import com.oa.orientWeather.weathersearch.CityLocation;
import com.oa.orientWeather.weathersearch.SearchWeatherActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static com.oa.eastfirst.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CitiesTest {

    @org.junit.After
    public void closeMain() {
        // Closes the MainActivity started in startApp after every test.
        AppStartTest.closeMain();
    }
    MainActivity main;

    @Before
    public void startApp() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        // Inserted before MainActivity starts so that 广州 gets its page at start-up.
        values.put("code", "101280101");
        values.put("name", "广州");
        values.put("province", "广东");
        values.put("loc_type", 0);
        new CityDbHelper(app).getWritableDatabase().insert("city", null, values);
        main = AppStartTest.startMain().get();
        // Two pages, one for each saved city, mean start-up has finished building them.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return HomeViewManager.fragmentList.size() == 2;
            }
        });
    }

    /**
     * The tab starts CityManageActivity by intent; the controller is returned so a test can drive
     * the activity's lifecycle.
     */
    private ActivityController<CityManageActivity> openCityManagement() {
        main.findViewById(R.id.tab_city_manage).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(CityManageActivity.class, intent).setup();
    }

    private static View tile(GridView grid, int position) {
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible one; for example, position 1 with first visible 0 is child 1.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private static void waitForText(final View tile, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(((TextView) tile.findViewById(R.id.tempeature_tv)).getText().toString());
            }
        });
    }

    private static void click(ListView list, int position) {
        // The item id passed is the position itself.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private List<String> savedCodes() {
        List<String> codes = new java.util.ArrayList<>();
        // Codes are listed in the order getCities returns them, and the tests compare this order
        // as a string.
        for (CityLocation city : new CityDbHelper(main).getCities()) {
            codes.add(city.getCityCode());
        }
        return codes;
    }

    @Test
    public void eachSavedCityHasATileWithItsWeather() throws Exception {
        CityManageActivity manage = openCityManagement().get();
        GridView grid = (GridView) manage.findViewById(R.id.city_grid);
        // The adapter holds one more entry than there are saved cities.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("北京", ((TextView) tile(grid, 0).findViewById(R.id.city_name)).getText().toString());
        // Each tile fills in the day's temperature range from the stub weather data for its code.
        waitForText(tile(grid, 0), "0℃~8℃");
        waitForText(tile(grid, 1), "14℃~22℃");
    }

    @Test
    public void aFailedTileRetriesWhenTapped() throws Exception {
        // With a code the server has no answer for, the tile ends on 点击刷新.
        new CityDbHelper(main).getWritableDatabase().execSQL("UPDATE city SET code = '999999999' WHERE name = '广州'");
        CityManageActivity manage = openCityManagement().get();
        final View tile = tile((GridView) manage.findViewById(R.id.city_grid), 1);
        waitForText(tile, "点击刷新");
        // Counts requests before the tap so that only requests made after it are searched for the
        // code.
        int before = StubServer.REQUESTS.size();
        tile.findViewById(R.id.tempeature_tv).performClick();
        // The tap clears the text at once, and the retry fails again with the same code.
        assertEquals("", ((TextView) tile.findViewById(R.id.tempeature_tv)).getText().toString());
        waitForText(tile, "点击刷新");
        assertTrue(StubServer.REQUESTS.subList(before, StubServer.REQUESTS.size()).toString().contains("999999999"));
    }

    @Test
    public void aTileShowsTheDaysIconWithoutTheHourAndFailsOnABadTemperature() throws Exception {
        CityManageActivity manage = openCityManagement().get();
        // A WeatherCallback is given its own progress bar, icon and text views, then fed the stub
        // JSON for 101010100, altered in place between calls.
        ProgressBar bar = new ProgressBar(manage);
        ((ViewGroup) manage.findViewById(android.R.id.content)).addView(bar);
        ImageView icon = new ImageView(manage);
        final TextView temp = new TextView(manage);
        WeatherCallback callback = new WeatherCallback(
                (CityManageAdapter) ((GridView) manage.findViewById(R.id.city_grid)).getAdapter(), bar, icon, temp);
        JSONObject json = new JSONObject(new String(
                Files.readAllBytes(Paths.get("stubs/server/data/weather/101010100.json")), "UTF-8"));
        JSONObject result = json.getJSONObject("result");
        // With an empty today_24 the icon comes from the day's weather: 小雨 maps to ic_w_yu.
        result.put("today_24", new JSONArray());
        result.getJSONObject("today").put("weather_day", "小雨").put("weather_night", "小雨");
        callback.parseWeather("", json, new AjaxStatus(200, "OK"));
        assertEquals(R.drawable.ic_w_yu, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // An empty day temperature in the first future entry must make the tile show 点击刷新.
        result.getJSONArray("future").getJSONObject(0).put("temp_day", "");
        callback.parseWeather("", json, new AjaxStatus(200, "OK"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "点击刷新".equals(temp.getText().toString());
            }
        });
    }

    @Test
    public void deletingACityRemovesItsTileAndPage() throws Exception {
        ActivityController<CityManageActivity> controller = openCityManagement();
        CityManageActivity manage = controller.get();
        // In edit mode, adapter entry 2 is hidden.
        manage.findViewById(R.id.tv_edit).performClick();
        GridView grid = (GridView) manage.findViewById(R.id.city_grid);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, grid.getAdapter().getView(2, null, grid).getVisibility());
        // Closing tile 1, 广州, removes it from cityList, fragmentList, the adapter and the database
        // at once.
        tile(grid, 1).findViewById(R.id.close).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, HomeViewManager.cityList.size());
        assertEquals(1, HomeViewManager.fragmentList.size());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("[101010100]", savedCodes().toString());
        manage.finish();
        // After the manager closes, the main screen keeps a single page.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return HomeViewManager.fragmentList.size() == 1;
            }
        });
    }

    @Test
    public void withEveryCityDeletedTheMainScreenComesBackWithTheFirstCity() throws Exception {
        CityManageActivity manage = openCityManagement().get();
        manage.findViewById(R.id.tv_edit).performClick();
        GridView grid = (GridView) manage.findViewById(R.id.city_grid);
        // Deletes from position 1 down to 0 so that the lower position still exists after each
        // removal.
        for (int position = 1; position >= 0; position--) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            tile(grid, position).findViewById(R.id.close).performClick();
        }
        // Deleting the last city starts SearchWeatherActivity.
        assertEquals(SearchWeatherActivity.class.getName(),
                shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
        manage.finish();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return HomeViewManager.fragmentList.size() == 1;
            }
        });
        // Back on the main screen, 北京 is the only page again and the only saved code.
        assertEquals("北京", HomeViewManager.cityList.get(0).getCityName());
        assertEquals("[101010100]", savedCodes().toString());
    }

    @Test
    public void draggingATileReordersThePages() throws Exception {
        CityManageActivity manage = openCityManagement().get();
        GridView grid = (GridView) manage.findViewById(R.id.city_grid);
        // Long-pressing tile 0 starts a drag; the move and release land 5 px inside tile 1, with
        // the looper idled after each step so posted work runs.
        grid.getOnItemLongClickListener().onItemLongClick(grid, tile(grid, 0), 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View target = tile(grid, 1);
        long t = SystemClock.uptimeMillis();
        grid.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, target.getLeft() + 5, target.getTop() + 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        grid.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, target.getLeft() + 5, target.getTop() + 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The two cities swap: 广州 comes first in cityList and in the first page's "city" argument,
        // and both tiles are shown again.
        assertEquals("广州", HomeViewManager.cityList.get(0).getCityName());
        assertEquals("广州", HomeViewManager.fragmentList.get(0).getArguments().getString("city"));
        assertEquals(View.VISIBLE, tile(grid, 0).getVisibility());
        assertEquals(View.VISIBLE, tile(grid, 1).getVisibility());
        manage.finish();
        // The swapped order reaches the database once the manager finishes.
        assertEquals("[101280101, 101010100]", savedCodes().toString());
    }

    @Test
    public void pickingProvinceCityAndCountyAddsItsPage() throws Exception {
        SearchWeatherActivity search = Robolectric.buildActivity(SearchWeatherActivity.class).setup().get();
        search.findViewById(R.id.tv_select_province).performClick();
        SelectProvince province = Robolectric.buildActivity(SelectProvince.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // Province row 1, then city row 0, then county row 0.
        click((ListView) province.findViewById(R.id.listView_city), 1);
        SelectCity city = Robolectric.buildActivity(SelectCity.class,
                shadowOf(province).getNextStartedActivity()).setup().get();
        click((ListView) city.findViewById(R.id.listView_city), 0);
        SelectCounty county = Robolectric.buildActivity(SelectCounty.class,
                shadowOf(city).getNextStartedActivity()).setup().get();
        click((ListView) county.findViewById(R.id.listView_city), 0);
        // The choice is stored as "name:code", here 上海 with 101020100, and it adds a third page.
        assertEquals("上海:101020100", county.getSharedPreferences("select_city", 0).getString("key_county_name", null));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return HomeViewManager.fragmentList.size() == 3;
            }
        });
        assertEquals("上海", HomeViewManager.cityList.get(2).getCityName());
        // The third saved city is recorded with 上海 as its province.
        assertEquals("上海", new CityDbHelper(main).getCities().get(2).getProvince());
    }

    @Test
    public void searchingAddsTheCityOrSaysNothingMatched() throws Exception {
        final SearchWeatherActivity search = Robolectric.buildActivity(SearchWeatherActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("火星");
        search.findViewById(R.id.tv_search).performClick();
        TextView noResult = (TextView) search.findViewById(R.id.tv_no_result);
        assertEquals(View.VISIBLE, noResult.getVisibility());
        assertEquals("没有找到“火星”", noResult.getText().toString());

        ((EditText) search.findViewById(R.id.et_search)).setText("上");
        search.findViewById(R.id.tv_search).performClick();
        ListView results = (ListView) search.findViewById(R.id.listView_search);
        // "上" matches exactly one city; choosing it finishes the search screen and appends
        // 101020100 as the third saved code.
        assertEquals(1, results.getAdapter().getCount());
        click(results, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return search.isFinishing() && HomeViewManager.fragmentList.size() == 3;
            }
        });
        assertEquals("[101010100, 101280101, 101020100]", savedCodes().toString());
    }
}
