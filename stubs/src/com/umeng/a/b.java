package com.umeng.a;

/**
 * Stand-in for the analytics service's page tracking, which can't be had here: the start (a) and
 * end (b) of a page by name, which nothing records.
 */
public class b {

    public static void a(String page) {
    }

    public static void b(String page) {
    }
}
