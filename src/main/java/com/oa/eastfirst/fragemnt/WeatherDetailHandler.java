/*
 * Handler that drives WeatherDetailFragment by message code. Code 5 starts the refresh spinner,
 * 65670 fills the whole weather page from the fragment's loaded data, and 65671 loads the city in
 * msg.obj. Code 65672 applies the located homeItem and reloads, and 65680 reloads the stored city
 * code. Case 65670 needs currentInfo and province to be non-null and dayForecasts to be non-empty,
 * and it rebuilds the 24-hour and future views each time it runs. It also shows first-run guide
 * images keyed by preference flags.
 */
package com.oa.eastfirst.fragemnt;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eastweather.R;
import com.oa.eastfirst.adapter.TwentyFourHourWeatherView;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.common.WeatherIconUtils;
import com.oa.eastfirst.entity.WeatherDetailInfo;
import com.oa.eastfirst.view.HomeViewManager;
import com.oa.orientWeather.weathersearch.CityLocation;

import java.util.Calendar;

class WeatherDetailHandler extends Handler {
    final WeatherDetailFragment fragment;
    
    WeatherDetailHandler(WeatherDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
        // Same effect as StartRefreshRunnable, but sent as a message.
        case 5:
            this.fragment.refreshView.setRefreshing(true);
            break;
        case 65670:
            // The same Calendar is later handed to ScrollToCurrentHourRunnable for the hour strip.
            Calendar calendar = Calendar.getInstance();
            // hour runs from 0 to 23.
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            this.fragment.homePage.setVisibility(View.VISIBLE);
            // 6点到18点取白天天气，其余取夜间天气
            if(hour >= 6 && hour < 18) {
                // This daily value is only the fallback; it is replaced by the current hour's
                // weather below when one is found.
                this.fragment.lastWeather = this.fragment.currentInfo.getWeather_day();
            } else {
                this.fragment.lastWeather = this.fragment.currentInfo.getWeather_night();
            }

            WeatherDetailInfo hourInfo;
            // The rain map section, its button and the map view are set up only for these three
            // provinces; the fragment itself receives the button click.
            if(this.fragment.province.equals("上海") || this.fragment.province.equals("浙江") || this.fragment.province.equals("江苏")) {
                this.fragment.query.id(R.id.jiangyu_layout).visible();
                this.fragment.query.id(R.id.enter_jiangyu_btn).clicked(this.fragment);
                this.fragment.initMapView();
            }

            this.fragment.query.id(R.id.update_day).visible();
            this.fragment.query.id(R.id.update_time).text(this.fragment.currentInfo.getTime() + this.fragment.activity.getString(R.string.update));
            // indexOfCurrentHour returns -1 when no hourly entry fits, so the page falls back to
            // currentInfo's day or night weather.
            int hourIndex = TwentyFourHourWeatherView.indexOfCurrentHour(this.fragment.hourlyForecasts);
            if(hourIndex != -1) {
                hourInfo = this.fragment.hourlyForecasts.get(hourIndex);
                String weather = hourInfo.getWeather();
                this.fragment.query.id(R.id.tv_today_weather).text(weather);
                // The icon set still follows the 6 to 18 rule: at 20:00 the night icon for the
                // hour's weather is used.
                this.fragment.query.id(R.id.iv_weather_icon).image(hour >= 6 && hour < 18 ? WeatherIconUtils.getWeatherIcon(weather) : WeatherIconUtils.getNightIcon(weather));
                this.fragment.lastWeather = weather;
            } else {
                // In the fallback, the text comes from weather_day or weather_night, but the icon
                // comes from the general weather field, and lastWeather keeps the day or night
                // value set above.
                if(hour >= 6 && hour < 18) {
                    this.fragment.query.id(R.id.tv_today_weather).text(this.fragment.currentInfo.getWeather_day());
                    this.fragment.query.id(R.id.iv_weather_icon).image(WeatherIconUtils.getWeatherIcon(this.fragment.currentInfo.getWeather()));
                } else {
                    this.fragment.query.id(R.id.tv_today_weather).text(this.fragment.currentInfo.getWeather_night());
                    this.fragment.query.id(R.id.iv_weather_icon).image(WeatherIconUtils.getNightIcon(this.fragment.currentInfo.getWeather()));
                }

                hourInfo = null;
            }

            // The chosen weather is saved under the city code as the key, so each city keeps its
            // own last value.
            PreferenceUtils.putString(this.fragment.activity, this.fragment.cityCode, this.fragment.lastWeather);
            // The background is chosen from the same lastWeather that was just saved.
            this.fragment.setWeatherBackground(this.fragment.lastWeather);
            if(this.fragment.currentInfo != null) {
                SpannableString spannable = new SpannableString(this.fragment.currentInfo.getTemp() + this.fragment.activity.getString(R.string.temp));
                // The span covers the single character right after the temperature. For example,
                // temp "25" gives indices 2 to 3, the first character of R.string.temp.
                spannable.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(60.0)), this.fragment.currentInfo.getTemp().length(), this.fragment.currentInfo.getTemp().length() - 1 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.fragment.query.id(R.id.tv_temperature).text(spannable);
            }

            Log.d("", "updateDetailInfo.getTemp()" + (hourInfo != null ? hourInfo.getTemp() : null) + "hourIndex" + hourIndex);
            if(!TextUtils.isEmpty(this.fragment.currentInfo.getAqi_info())) {
                this.fragment.query.id(R.id.air_quality).visible();
                this.fragment.airConditionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
                this.fragment.airConditionText.setText(this.fragment.currentInfo.getAqi_level() + "  " + this.fragment.currentInfo.getAqi_info());
                // A missing or non-numeric aqi_level leaves aqi at 0, so aqiToLevel gets 0.
                int aqi = 0;
                if(this.fragment.currentInfo.getAqi_level() != null && !this.fragment.currentInfo.getAqi_level().equals("")) {
                    try {
                        aqi = Integer.parseInt(this.fragment.currentInfo.getAqi_level());
                    } catch (Exception e) {
                        ;
                    }
                } else {
                    aqi = 0;
                }

                // aqiToLevel turns the number into the level that names the icon; for example, 0
                // from a missing level gives aqiToLevel(0).
                int level = this.fragment.aqiToLevel(aqi);
                // The icon is resolved by name, so a drawable "bg_air<level>" must exist for every
                // level aqiToLevel can return.
                this.fragment.airIcon.setImageResource(this.fragment.activity.getResources().getIdentifier("bg_air" + level, "drawable", this.fragment.activity.getPackageName()));
            } else {
                this.fragment.query.id(R.id.air_quality).gone();
            }

            // The notify row is hidden on every update.
            this.fragment.query.id(R.id.linear_notify).invisible();
            // The warning shows only when alerts exist and the title is neither empty nor the
            // literal text "null".
            if(this.fragment.alertList.size() > 0 && !TextUtils.isEmpty(this.fragment.currentInfo.getAlert_title()) && !this.fragment.currentInfo.getAlert_title().equals("null")) {
                this.fragment.query.id(R.id.weather_warning).visible();
                this.fragment.warningText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
                this.fragment.warningText.setText(this.fragment.currentInfo.getAlert_title());
                // The icon is looked up by name from alert_type; getIdentifier returns 0 when no
                // drawable has that name.
                int warningIcon = this.fragment.activity.getResources().getIdentifier("bg_f_" + this.fragment.currentInfo.getAlert_type(), "drawable", this.fragment.activity.getPackageName());
                this.fragment.query.id(R.id.iv_warning_icon).image(warningIcon);
                this.fragment.query.id(R.id.iv_warning_icon).visibility(View.VISIBLE);
                // The count badge is hidden first, then shown only for more than one alert.
                // Shanghai uses alertCount and every other province uses alertList's size, so 3
                // alerts show "3".
                this.fragment.query.id(R.id.tv_warning_num).gone();
                if(this.fragment.province.equals("上海")) {
                    if(this.fragment.alertCount > 1) {
                        this.fragment.query.id(R.id.tv_warning_num).text(String.valueOf(this.fragment.alertCount));
                        this.fragment.query.id(R.id.tv_warning_num).visible();
                    }
                } else if(this.fragment.alertList.size() > 1) {
                    this.fragment.query.id(R.id.tv_warning_num).text(String.valueOf(this.fragment.alertList.size()));
                    this.fragment.query.id(R.id.tv_warning_num).visible();
                }
            } else {
                this.fragment.query.id(R.id.weather_warning).gone();
            }

            this.fragment.query.id(R.id.weather_life_layout).visible();
            this.fragment.query.id(R.id.linear_weather_detail).visible();
            // These index texts come straight from currentInfo, with no null or empty checks.
            this.fragment.query.id(R.id.tv_suncure).text(this.fragment.currentInfo.getShine_inedx());
            this.fragment.query.id(R.id.tv_dressing_index).text(this.fragment.currentInfo.getDressing_index());
            this.fragment.query.id(R.id.tv_cold_index).text(this.fragment.currentInfo.getCold_index());
            this.fragment.query.id(R.id.tv_wind).text(this.fragment.currentInfo.getWind_direction());
            this.fragment.query.id(R.id.tv_wind_strength).text(this.fragment.currentInfo.getWind_strength());
            this.fragment.query.id(R.id.tv_uv_index).text(this.fragment.currentInfo.getUv_index());
            this.fragment.query.id(R.id.tv_wash_index).text(this.fragment.currentInfo.getWashcar_index());
            this.fragment.query.id(R.id.tv_exercise_index).text(this.fragment.currentInfo.getExercise_index());
            // get(0) throws when dayForecasts is empty; the first day supplies the high and low
            // temperatures for tv_date below.
            WeatherDetailInfo todayInfo = this.fragment.dayForecasts.get(0);
            this.fragment.query.id(R.id.tv_today_temperature).text(this.fragment.currentInfo.getHumidity());
            this.fragment.adjustLayout();
            // With no hourly data the whole 24-hour section is hidden, and any old strip stays
            // inside the hidden layout.
            if(this.fragment.hourlyForecasts.size() > 0) {
                this.fragment.wholeDayLayout.setVisibility(View.VISIBLE);
                if(this.fragment.twentyFourHourView != null) {
                    // The old strip is removed before a new one is added, so the layout holds at
                    // most one 24-hour view.
                    this.fragment.wholeDayWeatherLayout.removeView(this.fragment.twentyFourHourView);
                }

                this.fragment.twentyFourHourView = new TwentyFourHourWeatherView(this.fragment.activity, this.fragment.hourlyForecasts);
                // The post runs at least 500 ms later on the handler's queue, after this message
                // has finished and the new view has been added below.
                this.fragment.wholeDayWeatherLayout.postDelayed(new ScrollToCurrentHourRunnable(this, calendar), 500L);
                // Each hour gets a seventh of the screen. For example, 1080 / 7 = 154, and 154 *
                // 24 = 3696 px wide.
                this.fragment.wholeDayWeatherLayout.addView(this.fragment.twentyFourHourView, new ViewGroup.LayoutParams(this.fragment.screenWidth / 7 * 24, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                this.fragment.wholeDayLayout.setVisibility(View.GONE);
            }

            // Like the hour strip, the old future view is removed first, so repeated updates don't
            // stack lists.
            if(this.fragment.futureWeatherView != null) {
                this.fragment.weatherListLayout.removeView(this.fragment.futureWeatherView);
            }

            this.fragment.fifteenLayout.setVisibility(View.VISIBLE);
            this.fragment.futureWeatherView = new NewFutureWeatherView(this.fragment.activity, this.fragment.dayForecasts);
            this.fragment.weatherListLayout.addView(this.fragment.futureWeatherView, new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
            String tempRange;
            // The news row needs both an image URL and a title; otherwise its visibility is left
            // as it was.
            if(this.fragment.newsImageUrl != null && this.fragment.newsTitle != null) {
                this.fragment.query.id(R.id.linear_weather_news).visibility(View.VISIBLE);
                this.fragment.query.id(R.id.tv_weather_news_title).text(this.fragment.newsTitle);
                this.fragment.query.id(R.id.iv_weather_news).image(this.fragment.newsImageUrl);
            }

            // The high and low are each followed by R.string.temp and joined with "/".
            tempRange = todayInfo.getTemp_day() + this.fragment.activity.getString(R.string.temp) + "/" + todayInfo.getTemp_night() + this.fragment.activity.getString(R.string.temp);
            this.fragment.query.id(R.id.tv_date).text(tempRange);
            // 各引导图只显示一次
            if(!PreferenceUtils.getBoolean(this.fragment.activity, "guide_add_city", false)) {
                this.fragment.showGuideTopImage(R.drawable.guide_add_city);
                PreferenceUtils.putBoolean(this.fragment.activity, "guide_add_city", true);
            }

            if(!PreferenceUtils.getBoolean(this.fragment.activity, "guide_aqi", false)) {
                this.fragment.showGuideMiddleImage(R.drawable.guide_aqi_detail);
                PreferenceUtils.putBoolean(this.fragment.activity, "guide_aqi", true);
            }

            // The swipe guide needs more than one city page and a page other than the first.
            if(HomeViewManager.fragmentList.size() > 1 && !PreferenceUtils.getBoolean(this.fragment.activity, "guide_swipe", false) && this.fragment.currentIndex != 0) {
                this.fragment.showGuideCenterImage(R.drawable.guide_swipe_city);
                PreferenceUtils.putBoolean(this.fragment.activity, "guide_swipe", true);
            }

            // showWeatherEffect fires once, until effectShown is cleared elsewhere.
            if(!this.fragment.effectShown && this.fragment.weatherChanged) {
                this.fragment.showWeatherEffect(this.fragment.lastWeather);
                this.fragment.effectShown = true;
            }
            break;
        case 65671:
            // msg.obj must be a CityLocation; it is loaded with reload false.
            CityLocation location = (CityLocation)msg.obj;
            this.fragment.loadWeather(location.getCityCode(), false);
            break;
        case 65672:
            // homeItem is set by LocationReceiver just before it sends this code.
            this.fragment.city = this.fragment.homeItem.getCityName();
            this.fragment.titleView.setText(this.fragment.homeItem.getCityName());
            // This is the only code here that loads with reload true.
            this.fragment.loadWeather(this.fragment.cityCode, true);
            break;
        case 65680:
            this.fragment.loadWeather(this.fragment.cityCode, false);
        }

    }

}
