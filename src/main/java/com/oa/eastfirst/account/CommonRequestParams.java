/*
 * Supplies the request identity in two forms. addCommonParams appends the device and app fields as
 * form pairs to a caller's list. encodeParams puts those same fields, plus login state, key and a
 * client tag, into one JSON object and returns it Base64-encoded after a prefix the caller gives.
 * Login fields come from LoginManager and are filled only while logged in. Every value is read
 * again on each call, so nothing is cached here.
 */
package com.oa.eastfirst.account;

import android.util.Base64;

import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.KeyManager;
import com.oa.eastfirst.common.NetworkUtils;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.domain.LoginInfo;
import com.songheng.framework.util.EncryptUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CommonRequestParams
{
  private static String LOGGED_IN_FLAG = "1";
  private static String LOGGED_OUT_FLAG = "0";

  /**
   * Changes the list in place and keeps what it already holds, so calling it twice on one list
   * adds each of the nine pairs twice.
   */
  public static void addCommonParams(List<NameValuePair> paramList)
  {
    paramList.add(new BasicNameValuePair("Uid", EncryptUtil.getUid(DisplayUtils.getContext())));
    paramList.add(new BasicNameValuePair("AndroidId", EncryptUtil.getAndroidId(DisplayUtils.getContext())));
    paramList.add(new BasicNameValuePair("Appqid", PreferenceUtils.getString(DisplayUtils.getContext(), "app_qid", null)));
    paramList.add(new BasicNameValuePair("Softname", "gsbrowser"));
    paramList.add(new BasicNameValuePair("SoftID", "gsbAndroid"));
    paramList.add(new BasicNameValuePair("SoftVer", EncryptUtil.getAppVersion(DisplayUtils.getContext())));
    paramList.add(new BasicNameValuePair("os", "Android"));
    paramList.add(new BasicNameValuePair("os_version", EncryptUtil.getOsVersion()));
    // The device text is URL-encoded here, before the pair is built.
    paramList.add(new BasicNameValuePair("Device", URLEncoder.encode(NetworkUtils.getDeviceInfo())));
  }

  /**
   * With a prefix such as "data=", the result is "data=" followed by the Base64 of the JSON text.
   */
  public static String encodeParams(String paramPrefix)
  {
    String encoded = null;
    LoginManager localLoginManager = LoginManager.getInstance(DisplayUtils.getContext());
    LoginInfo localLoginInfo = localLoginManager.getLoginInfo(DisplayUtils.getContext());
    String loginFlag = LOGGED_OUT_FLAG;
    String accid;
    String account;
    String password;
    // Only a logged-in account sends its accid, account name and password, with login flag 1;
    // otherwise all three stay null and the flag is 0.
    if (localLoginManager.isLogin())
    {
      accid = localLoginInfo.getAccid();
      account = localLoginInfo.getAccount();
      password = localLoginInfo.getPassword();
      loginFlag = LOGGED_IN_FLAG;
    }
    else
    {
      password = null;
      accid = null;
      account = null;
    }
    System.out.println("accid=" + accid);
    Map<String, String> localHashMap = new HashMap<>();
    localHashMap.put("accid", accid);
    localHashMap.put("accountname", account);
    // The password goes through EncryptUtil.encrypt before it enters the map; when logged out,
    // encrypt is called with null.
    String encryptedPassword = EncryptUtil.encrypt(password);
    localHashMap.put("password", encryptedPassword);
    localHashMap.put("login", loginFlag);
    // The key is read from KeyManager at call time, so a renewed key is picked up on the next
    // call.
    String key = KeyManager.getInstance().getKey();
    localHashMap.put("key", key);
    String uid = EncryptUtil.getUid(DisplayUtils.getContext());
    localHashMap.put("Uid", uid);
    String androidId = EncryptUtil.getAndroidId(DisplayUtils.getContext());
    localHashMap.put("AndroidId", androidId);
    String appQid = PreferenceUtils.getString(DisplayUtils.getContext(), "app_qid", null);
    localHashMap.put("Appqid", appQid);
    localHashMap.put("Softname", "gsbrowser");
    localHashMap.put("SoftID", "gsbAndroid");
    String softVer = EncryptUtil.getAppVersion(DisplayUtils.getContext());
    localHashMap.put("SoftVer", softVer);
    localHashMap.put("os", "Android");
    localHashMap.put("os_version", EncryptUtil.getOsVersion());
    String device = URLEncoder.encode(NetworkUtils.getDeviceInfo());
    localHashMap.put("Device", device);
    // Apart from the login fields and key, client is the only entry that addCommonParams does not
    // send.
    localHashMap.put("client", "androidapp");
    JSONObject localJSONObject = new JSONObject(localHashMap);
    try
    {
      // NO_WRAP keeps the Base64 text on one line, so it can follow the prefix as a single value.
      encoded = Base64.encodeToString(localJSONObject.toString().getBytes("utf-8"), Base64.NO_WRAP);
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      // Every Java platform must support UTF-8, so this branch is not expected to run; if it did,
      // encoded would stay null and the result would end in the text null.
      localUnsupportedEncodingException.printStackTrace();
    }
    return paramPrefix + encoded;
  }
}
