/*
 * Logs a user in and turns the server's reply into stored account state. requestLogin sends the
 * login name and the NetworkUtil-encoded password to the login URL. The inner LoginCallback builds
 * one LoginInfo per usertype in the reply and saves them through LoginManager as an online
 * AccountInfo. It then starts a bonus load for the now-current login and reports success. Any
 * non-zero stat is reported as a failure with the server's message.
 */
package com.oa.eastfirst.account;

import android.content.Context;
import android.util.Log;

import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.NetworkUtil;
import com.oa.eastfirst.common.UrlConstants;
import com.oa.eastfirst.domain.AccountInfo;
import com.oa.eastfirst.domain.LoginInfo;
import com.oa.eastfirst.user.request.HttpRequest;
import com.oa.eastfirst.user.request.JsonResponseHandler;
import com.oa.eastfirst.user.request.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequester
{
  public void requestLogin(Context paramContext, String paramLoginName, String paramPassword, boolean paramRememberPassword, ResponseCallback paramResponseCallback)
  {
    List<NameValuePair> localArrayList = new ArrayList<>();
    localArrayList.add(new BasicNameValuePair("loginname", paramLoginName));
    localArrayList.add(new BasicNameValuePair("password", NetworkUtil.encode(paramPassword)));
    String loginUrl = UrlConstants.LOGIN_URL;
    System.out.println("loginurl=" + loginUrl);
    HttpRequest localHttpRequest = new HttpRequest(paramContext, loginUrl, localArrayList);
    // The password as typed, not the encoded form, goes to the callback so it can be stored on the
    // LoginInfo.
    localHttpRequest.send(new LoginCallback(paramContext, localHttpRequest, paramResponseCallback, paramPassword, paramRememberPassword));
  }

  class LoginCallback extends JsonResponseHandler
  {
    boolean rememberPassword;
    String password;

    public LoginCallback(Context paramContext, HttpRequest paramHttpRequest, ResponseCallback paramResponseCallback, String paramPassword, boolean paramRememberPassword)
    {
      super(paramContext, paramHttpRequest, paramResponseCallback);
      this.password = paramPassword;
      this.rememberPassword = paramRememberPassword;
    }

    @Override
    public void handleJson(JSONObject paramJSONObject)
      throws JSONException
    {
      // Both "stat" and "msg" are read before branching, so a reply without "msg" throws
      // JSONException even when stat is non-zero.
      int stat = paramJSONObject.getInt("stat");
      String msg = paramJSONObject.getString("msg");
      // Stays empty when "data" is an empty array, and the AccountInfo then gets an empty accid.
      String lastAccid = "";
      if (stat == 0)
      {
        // Keyed by usertype, so a repeated usertype keeps only the later entry. For example, types
        // 1, 3, 1 give two entries, and the second type-1 entry wins.
        Map<Integer, LoginInfo> localHashMap = new HashMap<>();
        JSONArray localJSONArray = paramJSONObject.getJSONArray("data");
        for (int j = 0; j < localJSONArray.length(); j++)
        {
          JSONObject localJSONObject = localJSONArray.getJSONObject(j);
          String accid = localJSONObject.getString("accid");
          lastAccid = accid;
          int userType = localJSONObject.getInt("usertype");
          String loginName = localJSONObject.getString("loginname");
          String bindDate = localJSONObject.getString("binddate");
          String nickname = localJSONObject.getString("nickname");
          int sex = localJSONObject.getInt("sex");
          String email = localJSONObject.getString("email");
          String figureUrl = localJSONObject.getString("figureurl");
          // value unused; throws if the field is missing
          localJSONObject.getInt("bonus");
          // The top-level msg is the first constructor argument for every entry, and empty strings
          // fill the fields the reply does not supply.
          LoginInfo localLoginInfo = new LoginInfo(msg, loginName, nickname, "", false, sex, email, figureUrl, "", accid, userType, bindDate, "");
          // Only usertype 1 entries keep the password and the remember flag from the login form.
          if (userType == 1)
          {
            localLoginInfo.setPassword(this.password);
            localLoginInfo.setRemPwd(this.rememberPassword);
          }
          localHashMap.put(userType, localLoginInfo);
        }
        AccountInfo localAccountInfo = new AccountInfo(localHashMap, true, 1);
        // The accid of the last array element becomes the account's accid, whatever its usertype.
        localAccountInfo.setAccid(lastAccid);
        localAccountInfo.setNeedAutoLogin(true);
        localAccountInfo.setOnLine(true);
        LoginManager.getInstance(this.context).saveAccount(this.context, localAccountInfo, 0);
        // Read back from LoginManager after the save instead of taken from the map, so the bonus
        // load uses whichever entry LoginManager returns as current.
        LoginInfo currentLoginInfo = LoginManager.getInstance(this.context).getLoginInfo(this.context);
        new BonusManager().loadBonus(DisplayUtils.getContext(), currentLoginInfo);
        // Reached after the save and after the bonus load is queued; the bonus result arrives
        // later on its own path.
        onSuccess();
      }
      else
      {
        Log.e("tag", "=========>" + stat);
        onFailure(stat, msg);
      }
    }
  }
}
