package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Stand-in for the image-crop library's picker: pickImage(activity) asks the system picker for an
 * image; the answer comes to the activity's onActivityResult for REQUEST_PICK. The library's AAR
 * reads its own generated R when no picker is found, which this build does not make.
 */
public class Crop {
    public static final int REQUEST_PICK = 9162;

    public static void pickImage(Activity activity) {
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            // no picker on this device: nothing to choose from
        }
    }
}
