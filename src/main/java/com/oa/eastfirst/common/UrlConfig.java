package com.oa.eastfirst.common;

/**
 * Addresses of the data the screens fetch.
 */
public class UrlConfig {
    /** The rain-picture list of a city (?city=). */
    public static final String JIANGYU_URL = "http://mini.weather.example/jiangyu/pic.json";

    /** The points mall. */
    public static final String INTEGRAL_URL = "http://points.example/mall/index";
}
