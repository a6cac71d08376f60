/*
 * Both calls build form parameters and go through one post helper that parses the JSON answer.
 * Stat 0 calls the handler's onSuccess; any other stat calls onFailure with that stat and the
 * server's msg. sendCode sends the phone and the purpose. resetPassword sends the phone, the SMS
 * code and the new password passed through NetworkUtil.encode. Neither call adds the key or the
 * common device parameters.
 */
package com.oa.eastfirst.account;

import android.content.Context;

import com.oa.eastfirst.common.NetworkUtil;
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
 * The SMS-code requests: have a code sent to a phone (purpose 0 register, 1 reset the password), and
 * set a new password with the code. The server's stat and msg go to the callback.
 */
public class SmsRequester {
    public void sendCode(Context context, String phone, int purpose, ResponseCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("accountname", phone));
        // The purpose is sent as its decimal text, so 1 becomes "1".
        params.add(new BasicNameValuePair("purpose", String.valueOf(purpose)));
        post(context, "https://user-center.example/ucenter/user/sendcode", params, callback);
    }

    public void resetPassword(Context context, String phone, String code, String password, ResponseCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("accountname", phone));
        params.add(new BasicNameValuePair("code", code));
        params.add(new BasicNameValuePair("password", NetworkUtil.encode(password)));
        post(context, "https://user-center.example/ucenter/user/resetpwd", params, callback);
    }

    private void post(Context context, String url, List<NameValuePair> params, ResponseCallback callback) {
        HttpRequest request = new HttpRequest(context, url, params);
        request.send(new JsonResponseHandler(context, request, callback) {
            @Override
            public void handleJson(JSONObject json) throws JSONException {
                // getInt throws JSONException when stat is missing, and handleJson passes that on
                // to JsonResponseHandler.
                int stat = json.getInt("stat");
                if (stat == 0) {
                    onSuccess();
                } else {
                    // optString gives an empty string when msg is absent, so the callback may get
                    // an empty message.
                    onFailure(stat, json.optString("msg"));
                }
            }
        });
    }
}
