package com.oa.eastfirst.stat;

/**
 * Names of the usage events the app reports.
 */
public class StatEvents {
    public static final String FAVORITE_ADD = "favorite_add";
    public static final String FAVORITE_CANCEL = "favorite_cancel";
    public static final String SHARE = "share";
}
