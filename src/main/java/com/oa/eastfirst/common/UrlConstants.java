/*
 * Keeps the log-in request's server address as one shared constant.
 */
package com.oa.eastfirst.common;

/**
 * Server addresses.
 */
public class UrlConstants {
    public static final String LOGIN_URL = "https://user-center.example/ucenter/user/login";
}
