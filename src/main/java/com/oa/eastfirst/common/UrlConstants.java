package com.oa.eastfirst.common;

/**
 * Server addresses.
 */
public class UrlConstants {
    public static final String LOGIN_URL = "http://user-center.example/ucenter/user/login";
}
