package com.oa.eastfirst.common;

import android.content.Context;

import com.songheng.framework.util.EncryptUtil;

/**
 * Network helpers of the account requests.
 */
public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /** The password as the server takes it: the same as EncryptUtil.encrypt, which the password change uses. */
    public static String encode(String password) {
        return EncryptUtil.encrypt(password);
    }
}
