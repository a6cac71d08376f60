/*
 * Keeps a handful of boolean flags in the SharedPrefs store, each under a key built from
 * KeyPrefixUtils.getPrefix(context) plus a fixed suffix, so the same flag resolves to a different
 * stored entry whenever the prefix differs. One instance is cached by getInstance. When nothing is
 * stored, the readers fall back to true for the share, share-threshold and integral-page flags and
 * to false for the save-config flag. In this class only the two share flags have setters.
 */
package com.oa.eastfirst.preference;

import android.content.Context;

import com.oa.eastfirst.common.KeyPrefixUtils;
import com.songheng.framework.base.BasePreference;

public class FirstRunPrefs extends BasePreference {
    private Context context;
    private static FirstRunPrefs instance = null;

    public FirstRunPrefs(Context context) {
        super(context);
        this.context = context;
        preferenceName = "FirstRunPreference";
    }


    /**
     * Wraps the application context rather than the caller's, so the cached instance does not hold
     * on to an activity; once the instance exists, later calls ignore their argument.
     */
    public static FirstRunPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new FirstRunPrefs(context.getApplicationContext());
        }
        return instance;
    }

    public SharedPrefs getSharedPrefs() {
        return SharedPrefs.getInstance(context);
    }

    private String getShareKey() {

        return KeyPrefixUtils.getPrefix(context) + "_ShareKey";

    }

    public boolean isIntegralPageOpened() {
        String key = getOpenIntegralPageKey();
        return SharedPrefs.getInstance(context).getBoolean(key, true);
    }

    /**
     * Public so other code can read or write the same integral-page entry; the key is rebuilt on
     * each call, so it always follows the current prefix.
     */
    public String getOpenIntegralPageKey() {
        return KeyPrefixUtils.getPrefix(context) + "_OpenIntergralPage";
    }

    public boolean isShareEnabled() {
        String key = getShareKey();
        return getSharedPrefs().getBoolean(key, true);
    }

    public void setShareEnabled(boolean enable) {
        String key = getShareKey();
        getSharedPrefs().putBoolean(key, enable);
    }

    private String getShareThresholdKey() {

        return KeyPrefixUtils.getPrefix(context) + "_ShareThresholdKey";

    }

    public boolean isShareThresholdEnabled() {
        String key = getShareThresholdKey();
        return getSharedPrefs().getBoolean(key, true);
    }

    public void setShareThresholdEnabled(boolean enable) {
        String key = getShareThresholdKey();
        getSharedPrefs().putBoolean(key, enable);
    }

    private String getSaveConfigKey() {
        return KeyPrefixUtils.getPrefix(context) + "_SaveConfig";
    }

    public boolean isSaveConfigEnabled() {
        String key = getSaveConfigKey();
        return SharedPrefs.getInstance(context).getBoolean(key, false);
    }

}
