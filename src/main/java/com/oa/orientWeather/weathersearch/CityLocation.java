/*
 * Holds one saved city as a serializable bean of plain fields, with getters and setters that do no
 * checking. Strings stay null and locationType stays 0 until they are set.
 */
package com.oa.orientWeather.weathersearch;

import java.io.Serializable;

/**
 * A saved city: one weather page. locationType 1 marks the city found by location.
 */
public class CityLocation implements Serializable {
    /**
     * Every field except locationType is a string, temp included, so nothing here parses or checks
     * a number. A setter stores whatever it is given, so callers decide the format.
     */
    private String cityCode;
    private String cityName;
    private String province;
    private String realCity;
    private int locationType;
    private String temp;
    private String weather;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRealCity() {
        return realCity;
    }

    public void setRealCity(String realCity) {
        this.realCity = realCity;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}
