/*
 * Displays one city's weather page within a swipeable set of city pages. It takes the city code,
 * name, province, page index and location type from the fragment arguments, inflates and wires its
 * views once, and fetches a JSON forecast for the city code through AQuery. parseWeatherJson turns
 * the response into currentInfo, the future-day and hourly lists, the alert lists and the AQI
 * list, then signals the handler. For location pages it also updates the shared
 * HomeViewManager.cityList slot and the stored location preferences. The weather text plus the
 * current hour selects the background images and the animated effect, and onResume and onPause
 * pair up the location receiver registration and the effect playback.
 */
package com.oa.eastfirst.fragemnt;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.androidquery.AQuery;
import com.eastweather.R;
import com.gles.main.GameSurfaceView;
import com.oa.eastfirst.BaseStatusBarActivity;
import com.oa.eastfirst.WeatherNewsActivity;
import com.oa.eastfirst.WeatherWarningActivity;
import com.oa.eastfirst.activity.AirConditionActivity;
import com.oa.eastfirst.activity.GroundOverlayActivity;
import com.oa.eastfirst.activity.YujingdituActivity;
import com.oa.eastfirst.adapter.TwentyFourHourWeatherView;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.common.CityNameUtils;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.NetworkUtil;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.common.WeatherIconUtils;
import com.oa.eastfirst.db.CityDbHelper;
import com.oa.eastfirst.db.WeatherDbHelper;
import com.oa.eastfirst.entity.AQIInfo;
import com.oa.eastfirst.entity.WeatherDetailInfo;
import com.oa.eastfirst.manage.WeatherEffectManager;
import com.oa.eastfirst.map.JiangyuPicView;
import com.oa.eastfirst.pulltorefresh.PullToRefreshBase;
import com.oa.eastfirst.pulltorefresh.PullToRefreshScrollView;
import com.oa.eastfirst.ui.widget.CustomGestureView;
import com.oa.eastfirst.view.HomeViewManager;
import com.oa.orientWeather.weathersearch.CityLocation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherDetailFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * Bound to rootView in initViews; it must exist before initTitleBar runs, because the title
     * bar setup looks up views and attaches click handlers through it.
     */
    AQuery query;
    private ImageView newsIcon;
    /**
     * 状态栏区域
     */
    private RelativeLayout titleLayout;
    TextView warningText;

    /**
     * 24小时区域
     */
    LinearLayout wholeDayWeatherLayout;
    LinearLayout wholeDayLayout;
    HorizontalScrollView scrollView;
    /**
     * 15天区域
     */
    LinearLayout weatherListLayout;
    LinearLayout fifteenLayout;
    HorizontalScrollView fifteenScrollView;

    TextView airConditionText;
    ImageView airIcon;
    private LinearLayout imgContainer;
    private int dotCount;
    /**
     * Starts as the "index" argument and is replaced in onResume by this page's position in
     * HomeViewManager.cityList. It decides which dot is drawn as selected, whether the page loads
     * weather at once in initViewsOnce (index 0 only), and which cityList slot homeItem
     * overwrites.
     */
    int currentIndex;
    int screenWidth;
    ImageView bgImage;
    private ImageView bgBlurImage;
    String city;
    String realCity;
    String province;

    /**
     * Holds today's conditions for this city. Each parse overwrites it field by field, and
     * createShareIntent and the air-quality click read from it.
     */
    WeatherDetailInfo currentInfo = new WeatherDetailInfo();

    /**
     * Future-day forecasts. Each parse appends one entry per element of the "future" array.
     */
    ArrayList<WeatherDetailInfo> dayForecasts = new ArrayList<WeatherDetailInfo>();
    List<WeatherDetailInfo> hourlyForecasts = new ArrayList<>();

    String cityCode;
    private FrameLayout animLayout;
    /**
     * Set together with backgroundRes, blurBackgroundRes and weatherCode in setWeatherBackground,
     * so all four describe the same weather.
     */
    private String backgroundKey;
    /**
     * These defaults match the sunny-daytime branch of setWeatherBackground, so the fields hold a
     * consistent state before any weather is applied.
     */
    public int weatherCode = 5;
    public int blurBackgroundRes = R.drawable.w_bg_qing_day_blur;
    public int backgroundRes = R.drawable.w_bg_qing_day;
    String today24Text;
    String futureText;
    Activity activity;
    /**
     * Counts the Shanghai area alerts whose city matches this page's area name; it is reset to 0
     * at the start of each Shanghai parse.
     */
    int alertCount;
    String firstLocation = "";
    /**
     * Stops onResume from replaying the effect more than once before the next onPause.
     */
    boolean effectShown;
    String lastWeather = "";
    /**
     * Set when the day or night weather text of a parse differs from lastWeather. Nothing in this
     * class clears it again.
     */
    boolean weatherChanged;
    /**
     * Guards initViewsOnce, so view lookups, listeners and the first refresh run only once even
     * when onCreateView runs again.
     */
    boolean initialized = false;
    NewFutureWeatherView futureWeatherView;
    TwentyFourHourWeatherView twentyFourHourView;
    int touchDownX;

    /**
     * Only the host activity and surface view arrive here. City data comes through the arguments
     * bundle that onCreate reads, so arguments must be set before the fragment is added.
     */
    public WeatherDetailFragment(Activity activity, GameSurfaceView surfaceView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        dbHelper = new WeatherDbHelper(activity);
    }

    public String getCityCode() {
        return cityCode;
    }

    FrameLayout guideLayout;

    /**
     * Maps an AQI value to a level from 1 to 6 using the bands 0–50, 51–100, 101–150, 151–200,
     * 201–300 and above 300. For example, 120 gives 3, 300 gives 5 and 301 gives 6. A negative
     * value matches no band and is returned unchanged, so -5 gives -5.
     */
    final int aqiToLevel(int aqi) {
        int level = aqi;
        if (aqi >= 0 && aqi <= 50) {
            level = 1;
        } else if (51 <= aqi && aqi <= 100) {
            level = 2;
        } else if (101 <= aqi && aqi <= 150) {
            level = 3;
        } else if (151 <= aqi && aqi <= 200) {
            level = 4;
        } else if (201 <= aqi && aqi <= 300) {
            level = 5;
        } else if (300 < aqi) {
            level = 6;
        }
        return level;
    }

    /**
     * Positions the detail block, the temperature text and the divider from the display height
     * down, instead of stacking them. Each view's margin is computed from the previous one, so
     * changing one of the dp constants shifts every view above it.
     */
    protected void adjustLayout() {
        // 设置天气布局
        View layout_weather_detail = rootView
                .findViewById(R.id.linear_weather_detail);
        DisplayUtils.init(activity);
        WindowManager wm = (WindowManager) activity.getSystemService(
                Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int dis_height = wm.getDefaultDisplay().getHeight();
        int status_height = DisplayUtils.getStatusBarHeight(activity);
        int dis_15 = DisplayUtils.dpToPx(15);
        int dis_50 = DisplayUtils.dpToPx(50);
        int dis_footer_height = DisplayUtils.dpToPx(50);
        int dis_footer_margin = DisplayUtils.dpToPx(45);
        RelativeLayout.LayoutParams detailParams = (RelativeLayout.LayoutParams) layout_weather_detail
                .getLayoutParams();
        // 布局高度=（全屏高度-（状态栏高度+标题栏高度+分割线+底部高度））
        int weather_detail_height = dis_height - status_height - dis_50 - dis_15
                - dis_footer_height - dis_footer_margin;
        // Example at 1920 px height, a 72 px status bar and 3 px per dp: 1920 - 72 - 150 - 45 -
        // 150 - 135 = 1368 px top margin for the detail block.
        detailParams.topMargin = weather_detail_height;

        TextView tv_temperature = (TextView) rootView
                .findViewById(R.id.tv_temperature);
        View line = rootView.findViewById(R.id.weather_detail);
        RelativeLayout.LayoutParams temperatureParams = (RelativeLayout.LayoutParams) tv_temperature.getLayoutParams();
        int dis_10 = DisplayUtils.dpToPx(10);
        int dis_temp = DisplayUtils.dpToPx(100);
        // Places the temperature text 100 dp plus 10 dp above the detail block. With the numbers
        // above, 1368 - 300 - 30 = 1038 px.
        temperatureParams.topMargin = weather_detail_height - dis_temp - dis_10;
        // An anchor of 0 removes the BELOW rule, so the top margin is measured from the parent's
        // top and not from a sibling view.
        temperatureParams.addRule(RelativeLayout.BELOW, 0);
        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) line.getLayoutParams();
        int dis_weather = DisplayUtils.dpToPx(100);
        // Places the divider another 100 dp above the temperature text. With the numbers above,
        // 1038 - 300 = 738 px.
        lineParams.topMargin = weather_detail_height - dis_temp - dis_10 - dis_weather;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so the bundle must be present. The keys
        // "code", "size", "index", "city", "province", "real_city" and "loc" are all read here.
        Bundle bundle = getArguments();
        cityCode = bundle.getString("code");
        dotCount = bundle.getInt("size");
        currentIndex = bundle.getInt("index");
        city = bundle.getString("city");
        province = bundle.getString("province");
        realCity = bundle.getString("real_city");
        locType = bundle.getInt("loc");
        // "first_loc" is optional; without it firstLocation stays "".
        if (bundle.containsKey("first_loc")) {
            firstLocation = bundle.getString("first_loc");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The inflated view is kept across onCreateView calls. On reuse it is detached from its
        // old parent first, because a view that already has a parent cannot be added to another
        // one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_weather_layout, null);
            initViews();
            initViewsOnce();
        } else {
            // 避免多次添加rootView
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeAllViews();
            }
        }

        return rootView;
    }

    /**
     * 必须执行的一些初始化操作
     */
    private void initViews() {
        // initViews runs only when rootView is freshly inflated. Its order matters: the title bar
        // needs query, and scheduleRefresh and initViewsOnce both need refreshView.
        query = new AQuery(rootView);

        initTitleBar();
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.layout_title);
        BaseStatusBarActivity.configContentBellowStatusBarView(titleLayout, activity);

        // Shows the weather last stored for this city code before any network reply arrives. When
        // nothing is stored, the sunny "晴" background is used.
        String weather = PreferenceUtils.getString(activity, cityCode, "晴");
        bgImage = (ImageView) rootView.findViewById(R.id.iv_bg);
        bgBlurImage = (ImageView) rootView.findViewById(R.id.iv_bg_blur);
        setWeatherBackground(weather);
        refreshView = (PullToRefreshScrollView) rootView
                .findViewById(R.id.scrollView);
        // Posts StartRefreshRunnable on the refresh view one second from now.
        scheduleRefresh();
    }

    /**
     * Message 5 is removed before it is re-sent two seconds later, so repeated calls leave at most
     * one pending auto-scroll. stopAutoScroll only cancels that pending message.
     */
    public void startAutoScroll() {
        handler.removeMessages(5);
        handler.sendEmptyMessageDelayed(5, 2000);
    }

    public void stopAutoScroll() {
        handler.removeMessages(5);
    }

    final void initViewsOnce() {
        // Resolves the 24-hour and 15-day areas, the guide overlay and the news, air and warning
        // views, then attaches the scroll, refresh and click listeners.
        if (!initialized) {
            initialized = true;
            Log.d("WeatherDetailFragment", "WeatherDetailFragmentinit"
                    + currentIndex );
            screenWidth = ((WindowManager) activity
                    .getSystemService(Context.WINDOW_SERVICE))
                            .getDefaultDisplay().getWidth();
            fifteenScrollView = (HorizontalScrollView) rootView
                    .findViewById(R.id.horizontalScrollView_fifteen);
            fifteenLayout = (LinearLayout) rootView
                    .findViewById(R.id.fifteenday_layout);
            guideLayout = (FrameLayout) rootView
                    .findViewById(R.id.guide_layout);
            guideLayout.setOnClickListener(this);
            animLayout = (FrameLayout) rootView.findViewById(R.id.anim_layout);
            newsIcon = (ImageView) rootView
                    .findViewById(R.id.iv_weather_news);
            newsIcon.setOnClickListener(this);
            homePage = (RelativeLayout) rootView.findViewById(R.id.home_page);
            weatherListLayout = (LinearLayout) rootView
                    .findViewById(R.id.weather_listView_layout);
            airConditionText = (TextView) rootView
                    .findViewById(R.id.tv_air_condition);
            airIcon = (ImageView) rootView.findViewById(R.id.iv_air_icon);
            warningText = (TextView) rootView
                    .findViewById(R.id.tv_weather_warning);

            wholeDayWeatherLayout = (LinearLayout) rootView
                    .findViewById(R.id.whole_day_weather);

            scrollView = (HorizontalScrollView) rootView
                    .findViewById(R.id.horizontalScrollView);
            wholeDayLayout = (LinearLayout) rootView
                    .findViewById(R.id.wholeday_weather_layout);
            // The refresh listener is attached and then invoked directly, so the first data load
            // starts without the user pulling the view.
            refreshView.setOnScrollListener(new ScrollListener(this));
            refreshView.setOnRefreshListener(refreshListener);
            refreshListener.onRefresh(refreshView);
            query.id(R.id.air_quality).clicked(this);
            query.id(R.id.weather_warning).clicked(this);

            // Only the first page loads at once, and only while the "get_location" preference is
            // true; it defaults to true when unset.
            if (currentIndex == 0
                    && PreferenceUtils.getBoolean(activity, "get_location", true)) {
                loadWeather(cityCode, false);
            }
            // Posts RefreshRunnable on the refresh view six seconds from now.
            refreshView.postDelayed(new RefreshRunnable(this), 3000 * 2);

            // Horizontal swipes on the 15-day strip are handled by HorizontalSwipeListener.
            fifteenScrollView.setOnTouchListener(new HorizontalSwipeListener(this));
        }

    }

    /**
     * Builds the map view wrapper for the page's real city name and passes it a JiangyuCallback
     * that holds both this fragment and the wrapper.
     */
    final void initMapView() {
        MapView mapView = (MapView) rootView.findViewById(R.id.map);
        CustomGestureView cgView = (CustomGestureView) rootView
                .findViewById(R.id.custom_gesture_view);

        JiangyuPicView jpView = new JiangyuPicView(mapView, cgView,
                getActivity(), true);

        jpView.onCreate(null);
        jpView.setCity(realCity);
        jpView.setImageCallback(new JiangyuCallback(this, jpView));
    }

    public void setListener(PageSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Needs refreshView to be assigned, which initViews does just before calling this.
     */
    public void scheduleRefresh() {
        refreshView.postDelayed(new StartRefreshRunnable(this), 1000);
    }

    PullToRefreshScrollView refreshView;

    private void initTitleBar() {
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.layout_title);
        titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setText(city);

        // A location type of 0 hides the location icon; any other value shows it.
        if (locType == 0) {
            query.id(R.id.fragment_location_icon).gone();
        } else {
            query.id(R.id.fragment_location_icon).visible();
        }
        query.id(R.id.iv_left).clicked(new SearchClickListener(this));
        query.id(R.id.iv_right).clicked(new WeatherTipClickListener(this));

        imgContainer = (LinearLayout) rootView
                .findViewById(R.id.img_container);
        setDotIndicators(dotCount);
    }

    /**
     * 设置底部圆点位置
     */
    public void setDotIndicators(int dotCount) {

        // Returns early while the fragment is not attached, so no dot views are created from a
        // detached context.
        if (!isAdded()) {
            return;
        }
        if (imgContainer != null) {
            imgContainer.removeAllViews();
        }

        for (int i = 0; i < dotCount; i++) {
            ImageView img = new ImageView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every dot except the first gets a 10 px left margin, which spaces the dots apart.
            if (i != 0) {
                lp.setMargins(10, 0, 0, 0);
            }

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(15, 15);
            img.setLayoutParams(params);
            // Exactly one dot, the one at currentIndex, uses the selected drawable. If
            // currentIndex is outside 0..dotCount-1, every dot is drawn as unselected.
            if (currentIndex == i) {
                img.setBackgroundResource(R.drawable.dot_selected);
            } else {
                img.setBackgroundResource(R.drawable.dot_unselected);
            }
            imgContainer.addView(img, lp);

        }
    }

    /**
     * The reply goes to WeatherDetailCallback, which carries the isLocation flag along.
     */
    public void loadWeather(String cityCode, boolean isLocation) {

        query.ajax("http://api.weather.example/Weather2/?citycode=" + cityCode,
                JSONObject.class,
                -1, new WeatherDetailCallback(this, isLocation));
    }

    long cacheExpiry = -1;

    public void loadWeatherWithNetworkCheck(String cityCode, boolean isLocation) {
        // cacheExpiry is -1 when a network is available and 0 when it is not. It is passed as the
        // ajax expiry argument, whereas loadWeather always passes -1.
        if (NetworkUtil.isNetworkAvailable(activity)) {
            cacheExpiry = -1;
        } else {
            cacheExpiry = 0;
        }
        query.ajax("http://api.weather.example/Weather2/?citycode=" + cityCode,
                JSONObject.class,
                cacheExpiry,
                new WeatherCallback(this, isLocation));
    }

    /**
     * Read from the "loc" argument. A value of 1 marks the location page, which listens for
     * location broadcasts, updates the cityList slot and writes the location preferences.
     */
    int locType;

    String hourTip;

    PageSelectListener listener;

    /**
     * The city entry written back into cityList and updated in the database after a parse.
     */
    CityLocation homeItem;
    WeatherDbHelper dbHelper;
    TextView titleView;
    RelativeLayout homePage;

    /**
     * Fills currentInfo, the alerts, dayForecasts, hourlyForecasts, the news fields and aqiList
     * from the "result" object. A missing required key throws JSONException, which is printed and
     * skips everything after it; the finally block still ends the refresh indicator.
     */
    void parseWeatherJson(JSONObject response, boolean local) {

        try {
            JSONObject result = response.getJSONObject("result");

            JSONObject todayObject = result.getJSONObject("today");
            today24Text = result.getString("today_24_text");
            futureText = result.getString("future_text");
            currentInfo.setCityName(todayObject.getString("city"));
            currentInfo.setDate(todayObject.getString("date_y"));
            currentInfo.setWeek(todayObject.getString("week"));
            currentInfo.setTime(todayObject.getString("update_time"));

            currentInfo.setGuess(todayObject.getString("future_3hour_weather"));
            if (todayObject.has("humidity")) {
                currentInfo.setHumidity(todayObject.getString("humidity"));
            }
            // The hour splits day from night throughout: hours 7 to 17 count as day, while 6 and
            // 18 count as night. For example, at 17:30 hour is 17 and weather_day is used; at
            // 18:05 weather_night is used.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (todayObject.has("aqi")) {
                currentInfo.setAqi_level(todayObject.getString("aqi"));
            }
            currentInfo.setAqi_info(todayObject.getString("aqi_info"));

            // Alerts are read from one of two arrays. Shanghai uses "sh_alert" with area
            // filtering, while every other non-empty province uses "alert". When neither applies,
            // the current alert fields are cleared.
            if (!TextUtils.isEmpty(province) && !province.equals("上海")
                    && result.optJSONArray("alert") != null) {
                alertList.clear();
                JSONArray alertArray = result.getJSONArray("alert");
                for (int j = 0; j < alertArray.length(); j++) {
                    JSONObject alertObject = alertArray.getJSONObject(j);
                    WeatherDetailInfo alertInfo = new WeatherDetailInfo();
                    alertInfo.setAlert_type(alertObject.getString("alert_type"));
                    alertInfo.setAlert_title(alertObject
                            .getString("alert_title"));
                    alertInfo.setAlert_time(alertObject
                            .getString("alert_time"));
                    alertInfo.setAlert_info(alertObject
                            .getString("alert_info"));
                    alertList.add(alertInfo);
                    // The last element of "alert" becomes the alert shown on the page. For three
                    // alerts, index 2 is copied into currentInfo.
                    if (j == alertArray.length() - 1) {
                        currentInfo.setAlert_type(alertInfo.getAlert_type());
                        currentInfo.setAlert_title(alertInfo.getAlert_title());
                        currentInfo.setAlert_info(alertInfo.getAlert_info());
                        currentInfo.setAlert_time(alertInfo.getAlert_time());
                    }

                }

            } else if (!TextUtils.isEmpty(province)
                    && province.equals("上海")
                    && result.optJSONArray("sh_alert") != null) {
                alertList.clear();
                shAlertList.clear();
                // Converts the page's city into the area name that alert entries carry, so only
                // alerts for this area count.
                String alertCity = CityNameUtils.toAreaName(city);
                alertCount = 0;
                JSONArray shAlertArray = result.getJSONArray("sh_alert");
                for (int k = 0; k < shAlertArray.length(); k++) {
                    JSONObject shAlertObject = shAlertArray.getJSONObject(k);
                    if (!TextUtils.isEmpty(shAlertObject.getString("city"))) {
                        WeatherDetailInfo shAlertInfo = new WeatherDetailInfo();
                        shAlertInfo.setCityName(shAlertObject
                                .getString("city"));
                        shAlertInfo.setAlert_type(shAlertObject
                                .getString("alert_type"));
                        shAlertInfo.setAlert_title(shAlertObject
                                .getString("alert_title"));
                        shAlertInfo.setAlert_time(shAlertObject
                                .getString("alert_time"));
                        shAlertInfo.setAlert_info(shAlertObject
                                .getString("alert_info"));
                        shAlertInfo.setType(shAlertObject.getString("type"));
                        shAlertInfo.setLevel(shAlertObject.getString("level"));
                        alertList.add(shAlertInfo);
                        // alertList keeps every entry with a non-empty city, but only entries for
                        // this area go into shAlertList and increase alertCount.
                        if (shAlertObject.getString("city").equals(alertCity)) {
                            alertCount = alertCount + 1;
                            shAlertList.add(shAlertInfo);
                        }
                    }

                }
                // When there is at least one area alert, the list is sorted with
                // AlertTimeComparator and the first entry becomes the page's current alert.
                if (shAlertList.size() >= 1) {
                    sortAlerts();
                    WeatherDetailInfo shAlertInfo = shAlertList.get(0);
                    currentInfo.setAlert_type(shAlertInfo.getAlert_type());
                    currentInfo.setAlert_title(shAlertInfo.getAlert_title());
                    currentInfo.setAlert_info(shAlertInfo.getAlert_info());
                    currentInfo.setAlert_time(shAlertInfo.getAlert_time());
                }

            } else {
                // Empty strings, not null, mark the absence of an alert.
                currentInfo.setAlert_type("");
                currentInfo.setAlert_title("");
                currentInfo.setAlert_info("");
                currentInfo.setAlert_time("");
            }

            if (todayObject.has("temp")) {
                currentInfo.setTemp(todayObject.getString("temp"));

            }
            // Stored under "city.temp" plus the city code with the temperature unit string
            // appended. Without a "temp" key, the previously held temperature is written again.
            PreferenceUtils.putString(activity, "city.temp" + cityCode,
                            currentInfo.getTemp()
                                    + activity.getString(R.string.temp));
            currentInfo
                            .setWind_direction(todayObject.getString("wind_direction"));
            currentInfo.setWind_strength(todayObject.getString("wind_strength"));
            String weather_day = todayObject.getString("weather_day");
            String weather_night = todayObject.getString("weather_night");
            currentInfo.setWeather_day(weather_day);
            currentInfo.setWeather_night(weather_night);

            // The day or night text is compared with lastWeather before it is stored, so a change
            // of text raises weatherChanged, which onResume uses to decide whether to replay the
            // effect.
            if (hour > 6 && hour < 18) {
                if(!weather_day.equals(lastWeather)){
                    weatherChanged = true;
                }
                currentInfo.setWeather(weather_day);

            } else {
                if(!weather_night.equals(lastWeather)){
                    weatherChanged = true;
                }

                currentInfo.setWeather(weather_night);

            }
            PreferenceUtils.putString(activity, "city.weather" + cityCode,
                    currentInfo.getWeather());

            if (todayObject.opt("advice") != null) {
                currentInfo.setAdvice(todayObject
                                .getString("advice"));
            }
            currentInfo.setDressing_index(todayObject
                            .getString("dressing_index"));
            currentInfo.setDressing_advice(todayObject
                            .getString("dressing_advice"));
            currentInfo.setUv_index(todayObject.getString("uv_index"));
            currentInfo.setUv_advice(todayObject.getString("uv_advice"));
            currentInfo.setCold_index(todayObject.getString("cold_index"));
            currentInfo.setCold_advice(todayObject.getString("cold_advice"));
            currentInfo.setExercise_index(todayObject
                            .getString("exercise_index"));
            currentInfo.setExercise_advice(todayObject
                            .getString("exercise_advice"));
            currentInfo.setShine_inedx(todayObject.getString("shine_index"));
            currentInfo.setShine_advice(todayObject.getString("shine_advice"));
            currentInfo.setWashcar_index(todayObject
                            .getString("washcar_index"));
            currentInfo.setWashcar_advice(todayObject
                            .getString("washcar_advice"));

            JSONArray array = result.getJSONArray("future");
            JSONObject yesterday = result.getJSONObject("yesterday");

            // Yesterday's entry is built like the future entries below, with the day or night
            // weather chosen by the same hour rule and an icon looked up from that text.
            WeatherDetailInfo info = new WeatherDetailInfo();
            info.setTemp_day(yesterday.getString("temp_day"));
            info.setTemp_night(yesterday.getString("temp_night"));
            info.setWeather_day(yesterday.getString("weather_day"));
            info.setWeather_night(yesterday.getString("weather_night"));
            info.setWind_direction(yesterday.getString("wind_direction"));
            info.setWind_level(yesterday.getString("wind_level"));
            info.setDate(yesterday.getString("date"));
            info.setWeek(yesterday.getString("week"));

            if (hour > 6 && hour < 18) {

                info.setWeather(yesterday.getString("weather_day"));
            } else {
                info.setWeather(yesterday.getString("weather_night"));
            }
            info.setWeatherIcon(WeatherIconUtils.getWeatherIcon(info.getWeather()));
            // Each future day gets its weather text and icon from the day or night field according
            // to the current hour, not according to the entry's own date.
            for (int i = 0; i < array.length(); i++) {
                JSONObject dayObject = array.getJSONObject(i);
                WeatherDetailInfo dayInfo = new WeatherDetailInfo();
                dayInfo.setTemp_day(dayObject.getString("temp_day"));
                // "temp_night" is optional for future days; when it is absent, that entry's night
                // temperature is left unset.
                if (dayObject.opt("temp_night") != null) {
                    dayInfo.setTemp_night(dayObject.getString("temp_night"));
                }
                String day = dayObject.getString("weather_day");
                dayInfo.setWeather_day(day);
                String night = dayObject.getString("weather_night");
                dayInfo.setWeather_night(night);
                dayInfo.setWind_direction(dayObject
                        .getString("wind_direction"));
                dayInfo.setWind_level(dayObject.getString("wind_level"));
                dayInfo.setDate(dayObject.getString("date"));
                dayInfo.setWeek(dayObject.getString("week"));

                if (hour > 6 && hour < 18) {

                    dayInfo.setWeather(day);
                } else {
                    dayInfo.setWeather(night);
                }
                dayInfo.setWeatherIcon(WeatherIconUtils.getWeatherIcon(dayInfo
                        .getWeather()));
                dayForecasts.add(dayInfo);

            }

            // Hourly entries may lack a temperature or weather. Those that lack the weather also
            // have no icon set.
            JSONArray hourlyArray = result.getJSONArray("today_24");
            for (int i = 0; i < hourlyArray.length(); i++) {
                JSONObject hourObject = hourlyArray.getJSONObject(i);
                WeatherDetailInfo hourlyInfo = new WeatherDetailInfo();
                if (hourObject.opt("temp") != null) {
                    hourlyInfo.setTemp(hourObject.getString("temp"));
                }
                if (hourObject.opt("weather") != null) {
                    hourlyInfo.setWeather(hourObject.getString("weather"));
                    hourlyInfo.setWeatherIcon(WeatherIconUtils.getWeatherIcon(hourlyInfo.getWeather()));
                }
                if (hourObject.optString("time") != null) {
                    hourlyInfo.setTime(hourObject.getString("time"));
                    hourlyForecasts.add(hourlyInfo);
                }

            }
            // The news fields are only replaced when a "weatherNews" object is present, so
            // otherwise the values from an earlier parse remain.
            if (result.optJSONObject("weatherNews") != null) {
                JSONObject newsObject = result.getJSONObject("weatherNews");
                newsTitle = newsObject.optString("news_title");
                newsUrl = newsObject.optString("news_url");
                newsImageUrl = newsObject.optString("news_img");
            }
            // The AQI list is cleared only when a new "get_aqi24hours" array arrives, so a reply
            // without it leaves the previous readings in place.
            if (result.optJSONArray("get_aqi24hours") != null) {
                aqiList.clear();
                JSONArray aqiArray = result.getJSONArray("get_aqi24hours");
                for (int i = 0; i < aqiArray.length(); i++) {
                    JSONObject aqiObject = aqiArray.getJSONObject(i);
                    AQIInfo aqiInfo = new AQIInfo();
                    aqiInfo.setAqi(aqiObject.getString("aqi"));
                    aqiInfo.setPm2_5(aqiObject.getString("pm2_5"));
                    aqiInfo.setN2(aqiObject.getString("no2"));
                    aqiInfo.setPm10(aqiObject.getString("pm10"));
                    aqiInfo.setO3(aqiObject.getString("o3"));
                    if (aqiObject.has("time")) {
                        aqiInfo.setTime(aqiObject.getString("time"));
                    }

                    aqiList.add(aqiInfo);

                }

            }

            // For Shanghai only, the publish-time labels of the 15-day and 24-hour areas show the
            // tip texts from the reply.
            if (result.optString("future_text") != null) {
                String tips = result.getString("future_text");

                if (!TextUtils.isEmpty(province)
                        && province.equals("上海")) {
                    query.id(R.id.fifteen_publish_time).text(tips);
                }
            }
            if (result.optString("today_24_text") != null) {
                String tips = result.getString("today_24_text");
                if (!TextUtils.isEmpty(province)
                        && province.equals("上海")) {
                    query.id(R.id.twentyfour_publish_time).text(tips);
                }
                // hourTip is derived from the 24-hour tip text, and the index of the current hour
                // is looked up in the hourly list. When it is found, the temperature preference is
                // written again.
                hourTip = TwentyFourHourWeatherView.toHourMinute(tips);
                int index = TwentyFourHourWeatherView
                        .indexOfCurrentHour(hourlyForecasts);
                if (index != -1) {
                    WeatherDetailInfo hourInfo = hourlyForecasts.get(index);
                    PreferenceUtils.putString(activity, "city.temp" + cityCode, currentInfo.getTemp()
                                + activity.getString(R.string.temp));
                }
            }

            // Hands the parsed data to the UI through the handler. This happens before the
            // cityList, database and location preferences below are updated.
            handler.sendEmptyMessage(65670);

            if (locType == 1 && homeItem != null) {
                // homeItem replaces the shared entry at currentIndex, so currentIndex must be a
                // valid index into cityList.
                HomeViewManager.cityList.set(currentIndex, homeItem);

            }
            // With local set, homeItem must be non-null. It receives today's temperature with its
            // unit and the day or night weather, and is then persisted through CityDbHelper.
            if (local) {
                homeItem.setTemp(todayObject.getString("temp")
                                + activity.getString(R.string.temp));
                if (hour > 6 && hour < 18) {
                    homeItem.setWeather(todayObject.getString("weather_day"));
                } else {
                    homeItem.setWeather(todayObject.getString("weather_night"));
                }
                new CityDbHelper(activity).updateCity(homeItem);
            }
            // The widgets and the weather notification show the located city.
            if (locType == 1) {
                PreferenceUtils.putString(activity, "location_code", cityCode);
                PreferenceUtils.putString(activity, "location_citys", city);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on a JSON failure alike, so the pull-to-refresh indicator never
            // stays spinning after a parse.
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        // A single handler serves the news icon, the guide overlay, the air-quality and warning
        // areas and the rain-map button, told apart by view id.
        switch (v.getId()) {
        case R.id.iv_weather_news:
            Intent intent = new Intent(activity,WeatherNewsActivity.class);
            intent.putExtra("weather.news.url", newsUrl);
            startActivity(intent);
            break;
        case R.id.guide_layout:
            guideLayout.removeAllViews();
            // Each tap on the guide overlay moves the scroll view to the next guided area
            // according to the stored guide flags. When aqi and add-city are done but guide24 is
            // not, it scrolls to just below the home page. When guide24 is done but guide15 is
            // not, it goes further by the 24-hour area's height plus 20 dp. When both are done, it
            // returns to the top and records guide_user_over.
            boolean guideAqi = PreferenceUtils.getBoolean(activity, "guide_aqi",
                    false);
            boolean guideAddCity = PreferenceUtils.getBoolean(activity,
                    "guide_add_city", false);
            if (guideAqi && guideAddCity
                    && !PreferenceUtils.getBoolean(activity, "guide24", false)) {
                refreshView.getRefreshableView().smoothScrollTo(
                        0,
                        homePage.getHeight()
                                );
            }
            if (PreferenceUtils.getBoolean(activity, "guide24", false)
                    && !PreferenceUtils.getBoolean(activity, "guide15", false)) {
                refreshView.getRefreshableView().smoothScrollTo(
                        0,
                        homePage.getHeight()
                                + wholeDayLayout.getHeight()
                                + DisplayUtils.dpToPx(20));
            }
            if (PreferenceUtils.getBoolean(activity, "guide24", false)
                    && PreferenceUtils.getBoolean(activity, "guide15", false)
                    && !PreferenceUtils.getBoolean(activity, "guide_user_over",
                            false)) {
                refreshView.getRefreshableView().smoothScrollTo(0, 0);
                PreferenceUtils.putBoolean(activity, "guide_user_over", true);
            }
            guideLayout.setVisibility(View.GONE);
            break;
        case R.id.air_quality:
            Intent aqiIntent = new Intent(activity, AirConditionActivity.class);
            Bundle bundle = new Bundle();
            // Nothing opens when there are no AQI readings. Otherwise the list is sent whole as a
            // Serializable extra along with the update time, AQI level and AQI text.
            if (aqiList == null || aqiList.size() == 0) {
                return;
            } else {
                aqiIntent.putExtra("aqi.data", aqiList);
                bundle.putString("update_time", currentInfo.getTime());
                bundle.putString("aqi", currentInfo.getAqi_level());
                bundle.putString("aqi_info", currentInfo.getAqi_info());

                aqiIntent.putExtras(bundle);

                startActivity(aqiIntent);
            }

            break;

        case R.id.weather_warning:
            Intent warningIntent = null;

            // Shanghai opens the alert map with this page's area name, while other provinces open
            // the alert list. With no province, no intent is built and nothing starts.
            if (!TextUtils.isEmpty(province) && province.equals("上海")) {
                warningIntent = new Intent(activity, YujingdituActivity.class);
                warningIntent.putExtra("alert.areaname", CityNameUtils.toAreaName(city));

            } else if(!TextUtils.isEmpty(province) && !province.equals("上海")) {
                warningIntent = new Intent(activity,
                        WeatherWarningActivity.class);
            }
            if (warningIntent != null) {
                warningIntent.putExtra("alert.data", (Serializable) alertList);
                activity.startActivity(warningIntent);
            }
            break;
        // The rain-map screen receives the display city, the real city and the province.
        case R.id.enter_jiangyu_btn:
            Intent rainMapIntent = new Intent(activity,
                    GroundOverlayActivity.class);
            rainMapIntent.putExtra("city.name", city);
            rainMapIntent.putExtra("real_city", realCity);
            rainMapIntent.putExtra("province", province);
            startActivity(rainMapIntent);

            break;
        default:
            break;
        }
    }

    /**
     * Sorting is skipped for zero or one entry, since the order cannot change.
     */
    private void sortAlerts() {
        if (shAlertList.size() > 1) {
            Collections.sort(shAlertList, new AlertTimeComparator(this));
        }
    }

    @Override
    public void onDestroyView() {
        Log.e("zb", "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.e("zb", "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        // The weather effect is replayed at most once per resume. effectShown is reset in
        // onPause, and an empty lastWeather skips it.
        if(!TextUtils.isEmpty(lastWeather) && !effectShown && weatherChanged){
            showWeatherEffect(lastWeather);
            effectShown = true;
        }

        // Only location-type pages (locType 1) listen for the two location broadcasts.
        // Registered on every resume and unregistered in onPause.
        if (locType == 1&&activity!= null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.android.getlocation");
            filter.addAction("com.android.getlocation.origion");
            activity.registerReceiver(locationReceiver, filter);
            locationReceiverRegistered = true;
        }
        // This page's position is found by city code in the shared list, so the dots follow the
        // current list order rather than the index given at creation. The dot count comes from
        // HomeViewManager.fragmentList, not from the "size" argument.
        for (int i = 0; i < HomeViewManager.cityList.size(); i++) {
            CityLocation city = HomeViewManager.cityList.get(i);

            // Pages without a city code never change currentIndex or redraw their dots here.
            if(!TextUtils.isEmpty(cityCode)){
            if (!TextUtils.isEmpty(city.getCityCode())
                    && (HomeViewManager.cityList.get(i).getCityCode().equals(cityCode))) {
                currentIndex = i;
                setDotIndicators(HomeViewManager.fragmentList.size());
                break;
            }
            }
        }
        super.onResume();

        // Paired with the page-end call in onPause so the analytics page time covers only the
        // visible period.
        com.umeng.analytics.MobclickAgent.onPageStart("WeatherDetail");

    }

    /**
     * Maps the weather text to an animation in animLayout. Sunny also uses the hour to choose day
     * or night. Rain and snow are split into intensities 0, 1 and 2, and text that matches no
     * branch shows nothing. For example, "小到中雨" gives rain level 1 and "大暴雪" matches no branch.
     */
    public void showWeatherEffect(String weather){
        if (weather.equals("晴")) {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (hour > 6 && hour < 18) {
                WeatherEffectManager
                        .getInstance(getActivity()).setContainer(animLayout).showSunnyDay();

            } else {
                WeatherEffectManager
                        .getInstance(getActivity()).setContainer(animLayout).showSunnyNight();

            }
        } else if (weather.equals("多云")) {
            WeatherEffectManager.getInstance(getActivity())
                    .setContainer(animLayout).showCloudy();
        } else if (weather.equals("阴")) {
            WeatherEffectManager.getInstance(getActivity())
                    .setContainer(animLayout).showOvercast();
        } else if (weather.equals("雷阵雨")
                || weather.equals("雷阵雨伴有冰雹")
                || weather.contains("电")
                || weather.contains("雷")) {
            // The thunder test comes before the rain tests, and any text containing "雷" or "电"
            // lands here, so "雷阵雨" never reaches the "阵雨" rain branch.
            WeatherEffectManager.getInstance(getActivity())
                    .setContainer(animLayout).showThunder();
        } else if (weather.equals("阵雨") || weather.equals("小雨")) {
            WeatherEffectManager.getInstance(getActivity())
                    .setContainer(animLayout).showRain(0);
        } else if (weather.equals("中雨") || weather.equals("冻雨")
                || weather.equals("小到中雨")) {
            WeatherEffectManager.getInstance(getActivity())
                    .setContainer(animLayout).showRain(1);
        } else if (weather.equals("暴雨") || weather.equals("大暴雨")
                || weather.equals("中到大雨")
                || weather.equals("大到暴雨")
                || weather.equals("大暴雨到特大暴雨")
                || weather.equals("大雨") || weather.equals("特大暴雨")
                || weather.equals("暴雨到大暴雨")) {
            WeatherEffectManager.getInstance(getActivity())
                    .setContainer(animLayout).showRain(2);
        } else if (weather.equals("雨夹雪") || weather.equals("阵雪")
                || weather.equals("小雪")) {
            WeatherEffectManager.getInstance(getActivity())
                    .setContainer(animLayout).showSnow(0);
        } else if (weather.equals("中雪") || weather.equals("小到中雪")) {
            WeatherEffectManager.getInstance(getActivity())
                    .setContainer(animLayout).showSnow(1);
        } else if (weather.equals("大雪") || weather.equals("大到暴雪")
                || weather.equals("暴雪") || weather.equals("中到大雪")) {
            WeatherEffectManager.getInstance(getActivity())
                    .setContainer(animLayout).showSnow(2);
        } else if (weather.equals("浮尘") || weather.equals("扬沙")
                || weather.equals("强沙尘暴") || weather.contains("霾")) {
            WeatherEffectManager.getInstance(getActivity())
                    .setContainer(animLayout).showDust();
        } else if (weather.contains("雾")) {
            WeatherEffectManager.getInstance(getActivity())
                    .setContainer(animLayout).showFog();
        }

    }

    /**
     * Registered in onResume only for location pages, and unregistered in onPause.
     */
    private BroadcastReceiver locationReceiver = new LocationReceiver(
                this);
    private boolean locationReceiverRegistered;

    /**
     * Callback for a page index being selected; it is stored through setListener.
     */
    public interface PageSelectListener {
        void onPageSelected(int selectedPosition);
    }

    /**
     * Stops the effect and unregisters the receiver only when the flag says it was registered,
     * because unregistering a receiver that is not registered throws IllegalArgumentException.
     * Clearing effectShown lets the next resume replay the effect.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("zb", "onpause index:"+currentIndex);
        WeatherEffectManager.getInstance(getActivity()).setContainer(animLayout).stop();
        if (locationReceiverRegistered) {
            activity.unregisterReceiver(locationReceiver);
            locationReceiverRegistered = false;
        }
        com.umeng.analytics.MobclickAgent.onPageEnd("WeatherDetail");
        effectShown = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置天气背景
     */
    public void setWeatherBackground(String weather) {
        // Chooses the full and blurred background images, the background key and weatherCode from
        // the weather text and the hour, then shows both images. Every rain strength shares one
        // image set, unlike showWeatherEffect. For example, "小雨" at 20:00 selects the rain-night
        // images, key w_bg_14 and code 6.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Log.d("", "setWeatherBackground index" + currentIndex + "weather" + weather);

        if (weather.equals("晴")) {
            if (hour > 6 && hour < 18) {
                backgroundKey = "w_bg_6";
                backgroundRes = R.drawable.w_bg_qing_day;
                blurBackgroundRes = R.drawable.w_bg_qing_day_blur;
                weatherCode = 5;
            } else {
                backgroundRes = R.drawable.w_bg_qing_night;
                blurBackgroundRes = R.drawable.w_bg_qing_night_blur;
                backgroundKey = "w_bg_5";
                weatherCode = 12;
            }

        } else if (weather.equals("多云")) {
            if (hour > 6 && hour < 18) {
                backgroundRes = R.drawable.w_bg_duoyun;
                blurBackgroundRes = R.drawable.w_bg_duoyun_blur;
                backgroundKey = "w_bg_1";
            } else {
                backgroundRes = R.drawable.w_bg_duoyun_night;
                blurBackgroundRes = R.drawable.w_bg_duoyun_night_blur;
                backgroundKey = "w_bg_11";
            }
            weatherCode = 9;

        } else if (weather.equals("阴")) {
            if (hour > 6 && hour < 18) {
                backgroundRes = R.drawable.w_bg_yin;
                blurBackgroundRes = R.drawable.w_bg_yin_blur;
                backgroundKey = "w_bg_8";
            } else {
                backgroundRes = R.drawable.w_bg_yin_night;
                blurBackgroundRes = R.drawable.w_bg_yin_night_blur;
                backgroundKey = "w_bg_12";
            }
            weatherCode = 4;
        } else if (weather.equals("雷阵雨") || weather.equals("雷阵雨伴有冰雹")
                || weather.contains("电")
                || weather.contains("雷")) {
            if (hour > 6 && hour < 18) {
                backgroundRes = R.drawable.w_bg_lei;
                blurBackgroundRes = R.drawable.w_bg_lei_blur;
                backgroundKey = "w_bg_2";
            } else {
                backgroundRes = R.drawable.w_bg_lei_night;
                blurBackgroundRes = R.drawable.w_bg_lei_night_blur;
                backgroundKey = "w_bg_13";
            }
            weatherCode = 8;

        } else if (weather.equals("阵雨") || weather.equals("小雨")
                || weather.equals("中雨") || weather.equals("大雨")
                || weather.equals("暴雨") || weather.equals("大暴雨")
                || weather.equals("特大暴雨") || weather.equals("冻雨")
                || weather.equals("小到中雨") || weather.equals("中到大雨")
                || weather.equals("大到暴雨")
                || weather.equals("暴雨到大暴雨")
                || weather.equals("大暴雨到特大暴雨")) {
            if (hour > 6 && hour < 18) {
                backgroundRes = R.drawable.w_bg_yu;
                blurBackgroundRes = R.drawable.w_bg_yu_blur;
                backgroundKey = "w_bg_3";
            } else {
                backgroundRes = R.drawable.w_bg_yu_night;
                blurBackgroundRes = R.drawable.w_bg_yu_night_blur;
                backgroundKey = "w_bg_14";
            }
            weatherCode = 6;
        } else if (weather.equals("雨夹雪") || weather.equals("阵雪")
                || weather.equals("小雪") || weather.equals("中雪")
                || weather.equals("大雪") || weather.equals("暴雪")
                || weather.equals("小到中雪") || weather.equals("中到大雪")
                || weather.equals("大到暴雪")) {
            if (hour > 6 && hour < 18) {
                backgroundRes = R.drawable.w_bg_xue;
                blurBackgroundRes = R.drawable.w_bg_xue_blur;
                backgroundKey = "w_bg_4";
            } else {
                backgroundRes = R.drawable.w_bg_xue_night;
                blurBackgroundRes = R.drawable.w_bg_xue_night_blur;
                backgroundKey = "w_bg_15";
            }
            weatherCode = 7;
        } else if (weather.equals("浮尘") || weather.equals("扬沙")
                || weather.equals("强沙尘暴") || weather.contains("霾")) {
            if (hour > 6 && hour < 18) {
                backgroundRes = R.drawable.w_bg_mai;
                blurBackgroundRes = R.drawable.w_bg_mai_blur;
                backgroundKey = "w_bg_7";
            } else {
                backgroundRes = R.drawable.w_bg_mai_night;
                blurBackgroundRes = R.drawable.w_bg_mai_night_blur;
                backgroundKey = "w_bg_16";
            }
            weatherCode = 11;

        } else if (weather.contains("雾")) {
            if (hour > 6 && hour < 18) {
                backgroundRes = R.drawable.w_bg_fog;
                blurBackgroundRes = R.drawable.w_bg_fog_blur;
                backgroundKey = "w_bg_9";
            } else {
                backgroundRes = R.drawable.w_bg_fog_night;
                blurBackgroundRes = R.drawable.w_bg_fog_night_blur;
                backgroundKey = "w_bg_10";
            }
            weatherCode = 10;
        } else {
            // Unmatched text falls back to the sunny daytime set whatever the hour is.
            blurBackgroundRes = R.drawable.w_bg_qing_day_blur;
            backgroundRes = R.drawable.w_bg_qing_day;
            backgroundKey = "w_bg_6";
            weatherCode = 5;

        }
        // Both image views are made visible on every call, so a background hidden elsewhere
        // reappears as soon as the weather is applied.
        bgBlurImage.setVisibility(View.VISIBLE);
        bgImage.setVisibility(View.VISIBLE);
        bgImage.setImageResource(backgroundRes);
        bgBlurImage.setImageResource(blurBackgroundRes);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * AQI readings from the last reply that contained them. It is passed whole to the air-quality
     * screen.
     */
    private ArrayList<AQIInfo> aqiList = new ArrayList<AQIInfo>();

    // 显示引导页
    public void showGuideTopImage(int res) {
        // Relies on guideLayout having been set in initViewsOnce, unlike the other guide methods,
        // which look it up themselves when it is null.
        guideLayout.setBackgroundColor(Color.parseColor("#99000000"));
        guideLayout.setVisibility(View.VISIBLE);

        ImageView image = new ImageView(activity);
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        image.setLayoutParams(llp);
        image.setImageResource(res);
        // The offsets use integer division of the screen size. For a 1080×1920 screen, Y is
        // 1920/14 = 137 px and X is 1080/30 = 36 px.
        image.setTranslationY(BaseApplication.screenHeight * 1 / 14);
        image.setTranslationX(BaseApplication.screenWidth * 1 / 30);
        // The image is added by AddIconRunnable half a second later, not at once.
        guideLayout.postDelayed(new AddIconRunnable(this, image), 500);
    }

    /**
     * The dim background is only applied when the layout had to be looked up here. It is placed at
     * 3/16 of the height and 5/9 of the width, which gives 360 px and 600 px on a 1080×1920
     * screen.
     */
    public void showGuideMiddleImage(int res) {
        if (guideLayout == null) {
            guideLayout = (FrameLayout) rootView
                    .findViewById(R.id.guide_layout);
            guideLayout.setBackgroundColor(Color
                    .parseColor("#99000000"));
        }
        guideLayout.setVisibility(View.VISIBLE);

        ImageView image = new ImageView(activity);
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        image.setLayoutParams(llp);
        image.setImageResource(res);
        image.setTranslationY(
                BaseApplication.screenHeight * 3 / 16);
        image.setTranslationX(
                BaseApplication.screenWidth * 5 / 9);
        // The image is added by AddImageRunnable half a second later, not at once.
        guideLayout.postDelayed(new AddImageRunnable(this, image), 500);
    }

    /**
     * Centred horizontally and added at once.
     */
    public void showGuideBottomImage(int res) {
        if (guideLayout == null) {
            guideLayout = (FrameLayout) rootView
                    .findViewById(R.id.guide_layout);
        }
        guideLayout.setBackgroundColor(Color
                .parseColor("#99000000"));

        guideLayout.setVisibility(View.VISIBLE);

        ImageView image = new ImageView(activity);
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER_HORIZONTAL;
        image.setLayoutParams(llp);
        image.setImageResource(res);
        // Uses the measured heights of the title bar and the 24-hour area, so the views must
        // already be laid out; before layout both heights are 0 and the image sits at the top.
        image.setTranslationY(titleLayout.getHeight()
                + wholeDayLayout.getHeight() / 2);
        guideLayout.addView(image);
        guideLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Centred horizontally and pushed down by half the screen height, for example 960 px on a 1920
     * px screen, then added at once.
     */
    public void showGuideCenterImage(int res) {
        if (guideLayout == null) {
            guideLayout = (FrameLayout) rootView
                    .findViewById(R.id.guide_layout);
        }
        guideLayout.setBackgroundColor(Color
                .parseColor("#99000000"));
        guideLayout.setVisibility(View.VISIBLE);

        ImageView image = new ImageView(activity);
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER_HORIZONTAL;
        image.setLayoutParams(llp);
        image.setImageResource(res);
        image.setTranslationY(
                BaseApplication.screenHeight * 1 / 2);
        guideLayout.addView(image);
        guideLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same placement as showGuideCenterImage: horizontally centred and half the screen
     * height down.
     */
    public void showFifteenDayGuide(int res) {
        if (guideLayout == null) {
            guideLayout = (FrameLayout) rootView
                    .findViewById(R.id.guide_layout);
        }
        guideLayout.setBackgroundColor(Color
                .parseColor("#99000000"));

        guideLayout.setVisibility(View.VISIBLE);

        ImageView image = new ImageView(activity);
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER_HORIZONTAL;
        image.setLayoutParams(llp);
        image.setImageResource(res);
        image.setTranslationY(
                BaseApplication.screenHeight * 1 / 2);
        guideLayout.addView(image);
        guideLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The intent has no action or target, only the share extras for temperature, weather, city
     * name, AQI text and wind direction, so the caller must complete it before use.
     */
    public Intent createShareIntent() {
        Intent shareIntent = new Intent();
        shareIntent.putExtra("share_temperature", currentInfo.getTemp());
        shareIntent.putExtra("share_weather",
                currentInfo.getWeather());
        shareIntent.putExtra("share_city", currentInfo.getCityName());
        shareIntent.putExtra("share_aqi", currentInfo.getAqi_info());
        shareIntent.putExtra("share_wind",
                currentInfo.getWind_direction());
        return shareIntent;
    }

    String newsTitle;
    String newsUrl;
    String newsImageUrl;
    /**
     * All alerts from the last parse that had an alert array. The warning screens receive it as a
     * Serializable extra.
     */
    List<WeatherDetailInfo> alertList = new ArrayList<>();
    /**
     * Only the Shanghai alerts for this page's area, kept sorted by AlertTimeComparator.
     */
    private List<WeatherDetailInfo> shAlertList = new ArrayList<>();
    GameSurfaceView surfaceView;
    /**
     * The same listener is attached to refreshView and is also called directly once in
     * initViewsOnce.
     */
    PullToRefreshBase.OnRefreshListener<ScrollView> refreshListener = new RefreshListener(this);

    /**
     * Receives the parse-complete message and the delayed message 5 that startAutoScroll posts.
     */
    Handler handler = new WeatherDetailHandler(this);

}
