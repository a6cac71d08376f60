/*
 * Sends the profile update request for UserCenterActivity and acts on the stat code in the reply.
 * No network, a null response or an empty body each end in a toast. Stat 0 writes the new password
 * into the saved login and closes the screen, stat 101 repeats the update with a fresh key, and
 * any other stat shows the server's message. It reads params and newPassword from the activity.
 */
package com.oa.eastfirst.activity;

import android.text.TextUtils;

import com.eastweather.R;
import com.oa.eastfirst.account.LoginManager;
import com.oa.eastfirst.domain.LoginInfo;
import com.oa.eastfirst.domain.UpdateInfo;
import com.oa.eastfirst.http.HttpClient;
import com.oa.eastfirst.http.HttpClient.HttpResponse;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.NetworkUtils;
import com.oa.eastfirst.common.KeyManager;

class UserCenterUpdateTask implements Runnable {
    final UserCenterActivity activity;

    UserCenterUpdateTask(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            DisplayUtils.showToast(activity, activity.getString(R.string.no_internet));
            return;
        }
        HttpResponse response = HttpClient.request("https://user.example/ucenter/user/update", activity.params);
        // A null response gets the internet_not_good toast, while an empty body below gets
        // no_internet.
        if (response == null) {
            DisplayUtils.showToast(activity,
                    activity.getString(R.string.internet_not_good));
        } else {
            String content = response.getBody();
            if (TextUtils.isEmpty(content)) {
                DisplayUtils.showToast(activity, activity.getString(R.string.no_internet));
                return;
            }
            UpdateInfo updateInfo = activity.parseJson(content);
            if ("0".equals(updateInfo.getStat())) {
                LoginInfo info = LoginManager.getInstance(DisplayUtils.getContext()).getLoginInfo(DisplayUtils.getContext());

                // The password is kept in the saved login only when remember-password is on;
                // otherwise it is stored as empty.
                if (info.isRemPwd()) {
                    info.setPassword(activity.newPassword);
                } else {
                    info.setPassword("");
                }
                DisplayUtils.showToast(activity, activity.getString(R.string.update_success));
                LoginManager.getInstance(DisplayUtils.getContext()).saveAccount(
                        DisplayUtils.getContext(), info, -1);
                activity.finish();
            } else if ("101".equals(updateInfo.getStat())) {
                // Status 101 leads to a new key from getKey(true) and a repeat of the whole update
                // through updateUserInfo.
                activity.validCode = KeyManager.getInstance().getKey(true);
                activity.updateUserInfo();
            } else {
                DisplayUtils.showToast(activity, updateInfo.getMsg());
            }
        }
    }
}
