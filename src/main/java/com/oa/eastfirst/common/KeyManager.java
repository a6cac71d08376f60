package com.oa.eastfirst.common;

import com.songheng.framework.util.EncryptUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The key the user-centre requests carry. It is the day's key (the server answers 101 or 100 to a
 * stale one); getKey() gives the one made last, getKey(true) makes it again. No network I/O: callers
 * use it on the UI thread.
 */
public class KeyManager {
    private static final KeyManager INSTANCE = new KeyManager();
    private String key;

    public static KeyManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getKey() {
        return getKey(key == null);
    }

    public synchronized String getKey(boolean refresh) {
        if (refresh || key == null) {
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
            day.setTimeZone(TimeZone.getTimeZone("UTC"));
            key = EncryptUtil.encrypt("eastweather-key-" + day.format(new Date()));
        }
        return key;
    }
}
