/*
 * Provides device and app identifiers for requests, plus a lower-case MD5 hex digest of text.
 * getUid keeps one random UUID under "uid" in the "device" preferences and creates it on first
 * call. The other getters read platform values on every call.
 */
package com.songheng.framework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Device ids for requests, and the one-way encoding of passwords (also used for file names).
 */
public class EncryptUtil {
    /** MD5 in lower-case hex: the same text always gives the same result; null gives "". */
    public static String encrypt(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Encoding as UTF-8 before hashing makes the digest of non-ASCII text independent of
            // the device's default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, so byte -1 becomes
                // "ff". The 16 digest bytes give 32 hex characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /** A random id made once per install. */
    public static synchronized String getUid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String uid = preferences.getString("uid", null);
        // The method is synchronized on the class, so two threads on first use can't each create
        // and store a different id.
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            preferences.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string is returned when the package can't be found, so callers never
            // receive null from this path.
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isNetworkAvailable(Context context) {
        return com.oa.eastfirst.common.NetworkUtils.isNetworkAvailable(context);
    }
}
