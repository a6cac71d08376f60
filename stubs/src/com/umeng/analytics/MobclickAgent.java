package com.umeng.analytics;

/**
 * Stand-in for the analytics service's page tracking, which can't be had here: the start and end
 * of a page by name, which nothing records.
 */
public class MobclickAgent {

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
