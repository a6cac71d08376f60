/*
 * Handles the save button of the user center in two independent parts. Profile fields are read,
 * validated and submitted, and then a password change is attempted if all three password fields
 * are filled.
 */
package com.oa.eastfirst.activity;

import android.text.TextUtils;
import android.view.View;

import com.eastweather.R;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.KeyManager;

class SaveClickListener implements View.OnClickListener {
    final UserCenterActivity activity;

    SaveClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.readNickname();
        if (activity.checkInput()) {
            activity.submit();
        }
        activity.oldPassword = activity.oldPasswordEdit.getText().toString();
        activity.newPassword = activity.newPasswordEdit.getText().toString();
        activity.confirmPassword = activity.confirmPasswordEdit.getText()
                .toString();
        // If any password field is empty, the password part is skipped without a message. If the
        // new and confirmed passwords differ, a toast is shown; otherwise a key is fetched into
        // validCode before updateUserInfo sends the change.
        if (!TextUtils.isEmpty(activity.oldPassword)
                && !TextUtils.isEmpty(activity.newPassword)
                && !TextUtils.isEmpty(activity.confirmPassword)) {
            if (activity.confirmPassword.equals(activity.newPassword)) {
                activity.validCode = KeyManager.getInstance().getKey();
                activity.updateUserInfo();
            } else {
                DisplayUtils.showToast(activity, activity.getString(R.string.pwd_not_the_same));
            }
        }
    }
}
