package com.oa.eastfirst.common;

import android.app.Activity;
import android.graphics.Bitmap;

import com.androidquery.AQuery;

/**
 * Pictures already fetched.
 */
public class BitmapUtils {

    /** The picture at url from the image cache, or null when it was not fetched. */
    public static Bitmap loadBitmap(String url, Activity activity) {
        return new AQuery(activity).getCachedImage(url);
    }
}
