/*
 * Holds one hourly reading with every value as a string, exactly as given, so no unit or range is
 * applied or checked. Being Serializable, a reading can be written whole through Java
 * serialization.
 */
package com.oa.eastfirst.entity;

import java.io.Serializable;

/**
 * One hourly air-quality reading.
 */
public class AQIInfo implements Serializable {
    /**
     * Text, so a caller that compares it with a number must parse it first, and a non-numeric
     * value would fail there.
     */
    private String aqi;
    private String pm2_5;
    private String n2;
    private String pm10;
    private String o3;
    /**
     * The hour of the reading, kept as the text supplied.
     */
    private String time;

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getPm2_5() {
        return pm2_5;
    }

    public void setPm2_5(String pm2_5) {
        this.pm2_5 = pm2_5;
    }

    public String getN2() {
        return n2;
    }

    public void setN2(String n2) {
        this.n2 = n2;
    }

    public String getPm10() {
        return pm10;
    }

    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }

    public String getO3() {
        return o3;
    }

    public void setO3(String o3) {
        this.o3 = o3;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
