package com.oa.eastfirst.account;

import android.content.Context;

import com.oa.eastfirst.user.request.HttpRequest;
import com.oa.eastfirst.user.request.JsonResponseHandler;
import com.oa.eastfirst.user.request.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountCheckRequester
{
  public void checkAccount(Context paramContext, String paramString, ResponseCallback paramResponseCallback)
  {
    List<NameValuePair> localArrayList = new ArrayList<>();
    BasicNameValuePair localBasicNameValuePair = new BasicNameValuePair("accountname", paramString);
    localArrayList.add(localBasicNameValuePair);
    HttpRequest localHttpRequest = new HttpRequest(paramContext, "https://user-center.example/ucenter/user/checkuser", localArrayList);
    AccountCheckCallback localAccountCheckCallback = new AccountCheckCallback(paramContext, localHttpRequest, paramResponseCallback);
    localHttpRequest.send(localAccountCheckCallback);
  }

  public enum AccountStatus
  {
    UNREGISTER,
    REGISTERED
  }

  class AccountCheckCallback extends JsonResponseHandler
  {
    public AccountCheckCallback(Context paramContext, HttpRequest paramHttpRequest, ResponseCallback paramResponseCallback)
    {
      super(paramContext, paramHttpRequest, paramResponseCallback);
    }

    @Override
    public void handleJson(JSONObject paramJSONObject)
      throws JSONException
    {
      int i = paramJSONObject.getInt("stat");
      if (i == 0)
        onResult(AccountCheckRequester.AccountStatus.UNREGISTER);
      else if (i == 1)
        onResult(AccountCheckRequester.AccountStatus.REGISTERED);
      else
        onFailure(i);
    }
  }
}
