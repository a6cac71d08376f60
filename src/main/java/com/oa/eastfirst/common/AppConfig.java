package com.oa.eastfirst.common;

/**
 * The push messages' server and settings.
 */
public class AppConfig {
    /** The newest push message; the poll appends "&key=" and "&ime=". */
    public static String MESSAGE_URL = "http://api.weather.example/message/newest?app=eastweather";
    /** The preference that keeps the key of the message last notified. */
    public static String MESSAGE_KEY = "message_key";
}
