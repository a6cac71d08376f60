/*
 * A plain serializable holder for one weather record. Every value except weatherIcon is kept as a
 * string and stored exactly as given, with no parsing, range check or unit conversion. The three
 * kinds of record share this one class, so each instance fills only the fields its kind uses, and
 * the rest keep their defaults: null for strings, 0 for weatherIcon. Callers must parse numeric
 * strings such as temp or humidity themselves before doing any arithmetic or comparison.
 */
package com.oa.eastfirst.entity;

import java.io.Serializable;

/**
 * One weather record: the current weather, a forecast day or hour, or an alert.
 */
public class WeatherDetailInfo implements Serializable {
    /**
     * The alert fields come as a group of four strings, and they are set only on an alert record.
     * On other records they stay null, so a reader has to check for null before showing them.
     */
    private String alert_info;
    private String alert_time;
    private String alert_title;
    private String alert_type;
    /**
     * Air quality is kept as two strings, its text and its level. Neither value is checked against
     * a fixed set of values.
     */
    private String aqi_info;
    private String aqi_level;
    private String cityName;
    /**
     * Each life index is kept as a pair of strings, an _index value and an _advice value. The
     * pairs are cold, dressing, exercise, shine, uv and washcar.
     */
    private String cold_index;
    private String cold_advice;
    private String dressing_index;
    private String dressing_advice;
    private String exercise_index;
    private String exercise_advice;
    private String humidity;
    /**
     * The name shine_inedx is spelled as it stands. Its getter and setter use the same spelling,
     * so callers must write getShine_inedx and setShine_inedx.
     */
    private String shine_inedx;
    private String shine_advice;
    /**
     * temp, temp_day and temp_night are separate strings. Setting one never fills or changes the
     * others.
     */
    private String temp;
    private String temp_day;
    private String temp_night;
    /**
     * time, date and week are free-form strings, and the class enforces no format on them. Sorting
     * or comparing records by these fields works on their text, not on a parsed date.
     */
    private String time;
    private String uv_index;
    private String uv_advice;
    private String washcar_index;
    private String washcar_advice;
    /**
     * weather, weather_day and weather_night are separate strings, like the temperature fields.
     * Each is set independently of the others.
     */
    private String weather;
    private String weather_day;
    private String weather_night;
    private String week;
    private String wind_direction;
    private String wind_level;
    private String wind_strength;
    private String advice;
    private String date;
    private String guess;
    private String level;
    private String type;
    /**
     * weatherIcon is the only numeric field. It defaults to 0, so a record whose icon was never
     * set reports the same value as one set to 0.
     */
    private int weatherIcon;

    public String getAlert_info() {
        return alert_info;
    }

    public void setAlert_info(String alert_info) {
        this.alert_info = alert_info;
    }

    public String getAlert_time() {
        return alert_time;
    }

    public void setAlert_time(String alert_time) {
        this.alert_time = alert_time;
    }

    public String getAlert_title() {
        return alert_title;
    }

    public void setAlert_title(String alert_title) {
        this.alert_title = alert_title;
    }

    public String getAlert_type() {
        return alert_type;
    }

    public void setAlert_type(String alert_type) {
        this.alert_type = alert_type;
    }

    public String getAqi_info() {
        return aqi_info;
    }

    public void setAqi_info(String aqi_info) {
        this.aqi_info = aqi_info;
    }

    public String getAqi_level() {
        return aqi_level;
    }

    public void setAqi_level(String aqi_level) {
        this.aqi_level = aqi_level;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCold_index() {
        return cold_index;
    }

    public void setCold_index(String cold_index) {
        this.cold_index = cold_index;
    }

    public void setCold_advice(String cold_advice) {
        this.cold_advice = cold_advice;
    }

    public String getDressing_index() {
        return dressing_index;
    }

    public void setDressing_index(String dressing_index) {
        this.dressing_index = dressing_index;
    }

    public String getDressing_advice() {
        return dressing_advice;
    }

    public void setDressing_advice(String dressing_advice) {
        this.dressing_advice = dressing_advice;
    }

    public String getExercise_index() {
        return exercise_index;
    }

    public void setExercise_index(String exercise_index) {
        this.exercise_index = exercise_index;
    }

    public void setExercise_advice(String exercise_advice) {
        this.exercise_advice = exercise_advice;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    /**
     * The getter keeps the field's spelling, inedx.
     */
    public String getShine_inedx() {
        return shine_inedx;
    }

    public void setShine_inedx(String shine_inedx) {
        this.shine_inedx = shine_inedx;
    }

    public void setShine_advice(String shine_advice) {
        this.shine_advice = shine_advice;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getTemp_day() {
        return temp_day;
    }

    public void setTemp_day(String temp_day) {
        this.temp_day = temp_day;
    }

    public String getTemp_night() {
        return temp_night;
    }

    public void setTemp_night(String temp_night) {
        this.temp_night = temp_night;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUv_index() {
        return uv_index;
    }

    public void setUv_index(String uv_index) {
        this.uv_index = uv_index;
    }

    public void setUv_advice(String uv_advice) {
        this.uv_advice = uv_advice;
    }

    public String getWashcar_index() {
        return washcar_index;
    }

    public void setWashcar_index(String washcar_index) {
        this.washcar_index = washcar_index;
    }

    public void setWashcar_advice(String washcar_advice) {
        this.washcar_advice = washcar_advice;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWeather_day() {
        return weather_day;
    }

    public void setWeather_day(String weather_day) {
        this.weather_day = weather_day;
    }

    public String getWeather_night() {
        return weather_night;
    }

    public void setWeather_night(String weather_night) {
        this.weather_night = weather_night;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getWind_direction() {
        return wind_direction;
    }

    public void setWind_direction(String wind_direction) {
        this.wind_direction = wind_direction;
    }

    public String getWind_level() {
        return wind_level;
    }

    public void setWind_level(String wind_level) {
        this.wind_level = wind_level;
    }

    public String getWind_strength() {
        return wind_strength;
    }

    public void setWind_strength(String wind_strength) {
        this.wind_strength = wind_strength;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGuess(String guess) {
        this.guess = guess;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * This returns 0 when setWeatherIcon was never called.
     */
    public int getWeatherIcon() {
        return weatherIcon;
    }

    /**
     * The value is stored as given; no range is checked.
     */
    public void setWeatherIcon(int weatherIcon) {
        this.weatherIcon = weatherIcon;
    }
}
