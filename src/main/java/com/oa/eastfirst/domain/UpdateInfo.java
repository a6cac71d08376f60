package com.oa.eastfirst.domain;

/**
 * The result of a profile update; the user centre creates it and keeps the stat and msg in LoginInfo.
 */
public class UpdateInfo {
}
