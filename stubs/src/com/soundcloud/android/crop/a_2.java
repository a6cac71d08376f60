package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Stand-in for the image-picker library, under the short names the code calls: b(activity) asks the
 * system picker for an image; the answer comes to the activity's onActivityResult for REQUEST_PICK.
 */
public class a_2 {
    public static final int REQUEST_PICK = 9162;

    public static void b(Activity activity) {
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            // no picker on this device: nothing to choose from
        }
    }
}
