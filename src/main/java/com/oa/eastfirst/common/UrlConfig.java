package com.oa.eastfirst.common;

/**
 * Addresses of the data the screens fetch.
 */
public class UrlConfig {
    /** The rain-picture list of a city (?city=). */
    public static final String JIANGYU_URL = "http://mini.weather.example/jiangyu/pic.json";

    /** The points mall. */
    public static final String INTEGRAL_URL = "http://points.example/mall/index";

    /** The stations' observations: temperature high and low, wind, rain of 1, 3, 6 and 24 hours. */
    public static final String QIXIANGSHIKUANG_URL = "http://mini.weather.example/observations/qxsk.json";

    /** The hourly forecast of each area. */
    public static final String ZHUSHIYUBAO_URL = "http://mini.weather.example/observations/zsyb.json";

    /** The on-the-hour observations of the stations. */
    public static final String ZHENGDIAN_URL = "http://mini.weather.example/observations/zdsk.json";
}
