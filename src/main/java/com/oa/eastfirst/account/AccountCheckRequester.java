/*
 * Asks the user-center server whether an account name is already registered and turns the reply
 * into a two-value status. checkAccount sends the name as a single form parameter through
 * HttpRequest. The inner AccountCheckCallback receives the reply, reads its numeric "stat" field,
 * and reports either a status or a failure to the caller's ResponseCallback.
 */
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
  public void checkAccount(Context paramContext, String paramAccountName, ResponseCallback paramResponseCallback)
  {
    List<NameValuePair> localArrayList = new ArrayList<>();
    localArrayList.add(new BasicNameValuePair("accountname", paramAccountName));
    // The same HttpRequest instance is passed to the callback's JsonResponseHandler constructor.
    HttpRequest localHttpRequest = new HttpRequest(paramContext, "https://user-center.example/ucenter/user/checkuser", localArrayList);
    localHttpRequest.send(new AccountCheckCallback(paramContext, localHttpRequest, paramResponseCallback));
  }

  /**
   * Values passed to onResult: UNREGISTER for stat 0 and REGISTERED for stat 1.
   */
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
      // getInt throws JSONException when "stat" is missing or not numeric, and that exception
      // leaves handleJson. Any other code, such as 2, goes to onFailure unchanged.
      int stat = paramJSONObject.getInt("stat");
      if (stat == 0)
        onResult(AccountCheckRequester.AccountStatus.UNREGISTER);
      else if (stat == 1)
        onResult(AccountCheckRequester.AccountStatus.REGISTERED);
      else
        onFailure(stat);
    }
  }
}
