/*
 * Registers a new account and records the new user locally. register sends the account name,
 * encoded password, nickname, sex and code to the register endpoint. RegisterCallback keeps the
 * account, nickname and sex from the form. On stat 0 it reports success and then saves a LoginInfo
 * built from those values through LoginManager; any other stat goes to onFailure with that code.
 */
package com.oa.eastfirst.account;

import android.content.Context;

import com.oa.eastfirst.common.NetworkUtil;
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

public class RegisterRequester
{
  public void register(Context paramContext, String paramAccountName, String paramString, String paramCode, int paramSex, String paramNickname, String paramPassword, ResponseCallback paramResponseCallback)
  {
    List<NameValuePair> localArrayList = new ArrayList<>();
    localArrayList.add(new BasicNameValuePair("accountname", paramAccountName));
    localArrayList.add(new BasicNameValuePair("password", NetworkUtil.encode(paramPassword)));
    localArrayList.add(new BasicNameValuePair("nickname", paramNickname));
    // Sex is sent as its decimal string, so 1 becomes "1".
    localArrayList.add(new BasicNameValuePair("sex", String.valueOf(paramSex)));
    localArrayList.add(new BasicNameValuePair("code", paramCode));
    HttpRequest localHttpRequest = new HttpRequest(paramContext, "https://user-center.example/ucenter/user/register", localArrayList);
    // The form values go to the callback so the saved LoginInfo can be built without reading them
    // back from the reply.
    localHttpRequest.send(new RegisterCallback(paramContext, localHttpRequest, paramAccountName, paramNickname, paramPassword, paramSex, paramResponseCallback));
  }

  class RegisterCallback extends JsonResponseHandler
  {
    String account;
    String nickname;
    int sex;
    String password;

    public RegisterCallback(Context paramContext, HttpRequest paramHttpRequest, String paramAccount, String paramNickname, String paramPassword, int paramSex, ResponseCallback paramResponseCallback)
    {
      super(paramContext, paramHttpRequest, paramResponseCallback);
      this.account = paramAccount;
      this.nickname = paramNickname;
      this.password = paramPassword;
      this.sex = paramSex;
    }

    @Override
    public void handleJson(JSONObject paramJSONObject)
      throws JSONException
    {
      int stat = paramJSONObject.getInt("stat");
      if (stat == 0)
      {
        // Built from the form values alone, with remember-password switched off; no field of the
        // reply except stat is read.
        LoginInfo localLoginInfo = new LoginInfo();
        localLoginInfo.setAccount(this.account);
        localLoginInfo.setNickname(this.nickname);
        localLoginInfo.setSex(this.sex);
        localLoginInfo.setRemPwd(false);
        // The caller's callback is notified before the account is saved, and 1 is saveAccount's
        // last argument.
        onSuccess();
        LoginManager.getInstance(this.context).saveAccount(this.context, localLoginInfo, 1);
      }
      else
      {
        onFailure(stat);
      }
    }
  }
}
