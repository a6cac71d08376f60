/*
 * Sends the new nickname and sex, with the account id, the current key and the common device
 * parameters; UpdateHandler then reads the answer. Only stat 0 changes local state. The stored
 * login info takes the same nickname and sex and is saved with flag -1, so LoginManager writes it
 * without telling observers. Only after that save is success reported.
 */
package com.oa.eastfirst.account;

import android.content.Context;

import com.oa.eastfirst.common.KeyManager;
import com.oa.eastfirst.domain.LoginInfo;
import com.oa.eastfirst.user.request.HttpRequest;
import com.oa.eastfirst.user.request.JsonResponseHandler;
import com.oa.eastfirst.user.request.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the nickname and sex of an account; on success the stored account takes them.
 * Server stats: 0 done, 1 no such account, 2 account exception, 100 key expired.
 */
public class UpdateNicknameRequest {
    public void update(Context context, String accid, int sex, String nickname, ResponseCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("accid", accid));
        params.add(new BasicNameValuePair("nickname", nickname));
        params.add(new BasicNameValuePair("sex", String.valueOf(sex)));
        params.add(new BasicNameValuePair("key", KeyManager.getInstance().getKey()));
        CommonRequestParams.addCommonParams(params);
        HttpRequest request = new HttpRequest(context, "https://user-center.example/ucenter/user/update", params);
        request.send(new UpdateHandler(context, request, callback, sex, nickname));
    }

    /**
     * Keeps the sex and nickname that were sent, so the local copy matches exactly what the server
     * accepted.
     */
    static class UpdateHandler extends JsonResponseHandler {
        private final int sex;
        private final String nickname;

        UpdateHandler(Context context, HttpRequest request, ResponseCallback callback, int sex, String nickname) {
            super(context, request, callback);
            this.sex = sex;
            this.nickname = nickname;
        }

        @Override
        public void handleJson(JSONObject json) throws JSONException {
            int stat = json.getInt("stat");
            if (stat != 0) {
                // Any non-zero stat goes to onFailure without a message, and nothing local
                // changes.
                onFailure(stat);
                return;
            }
            LoginManager manager = LoginManager.getInstance(context);
            LoginInfo info = manager.getLoginInfo(context);
            // Needs a stored account, because getLoginInfo returns null when none is saved.
            info.setNickname(nickname);
            info.setSex(sex);
            // The changes are written into the shared LoginInfo before it is saved, so readers of
            // LoginManager see the new nickname at once.
            manager.saveAccount(context, info, -1);
            onSuccess();
        }
    }
}
