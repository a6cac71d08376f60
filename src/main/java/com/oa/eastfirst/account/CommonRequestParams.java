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

  public static void addCommonParams(List<NameValuePair> paramList)
  {
    String uid = EncryptUtil.getUid(DisplayUtils.getContext());
    BasicNameValuePair localUidPair = new BasicNameValuePair("Uid", uid);
    paramList.add(localUidPair);
    String androidId = EncryptUtil.getAndroidId(DisplayUtils.getContext());
    BasicNameValuePair localAndroidIdPair = new BasicNameValuePair("AndroidId", androidId);
    paramList.add(localAndroidIdPair);
    String appQid = PreferenceUtils.getString(DisplayUtils.getContext(), "app_qid", (String)null);
    BasicNameValuePair localAppQidPair = new BasicNameValuePair("Appqid", appQid);
    paramList.add(localAppQidPair);
    BasicNameValuePair localSoftNamePair = new BasicNameValuePair("Softname", "gsbrowser");
    paramList.add(localSoftNamePair);
    BasicNameValuePair localSoftIdPair = new BasicNameValuePair("SoftID", "gsbAndroid");
    paramList.add(localSoftIdPair);
    String softVer = EncryptUtil.getAppVersion(DisplayUtils.getContext());
    BasicNameValuePair localSoftVerPair = new BasicNameValuePair("SoftVer", softVer);
    paramList.add(localSoftVerPair);
    BasicNameValuePair localOsPair = new BasicNameValuePair("os", "Android");
    paramList.add(localOsPair);
    String osVersion = EncryptUtil.getOsVersion();
    BasicNameValuePair localOsVersionPair = new BasicNameValuePair("os_version", osVersion);
    paramList.add(localOsVersionPair);
    String device = URLEncoder.encode(NetworkUtils.getDeviceInfo());
    BasicNameValuePair localDevicePair = new BasicNameValuePair("Device", device);
    paramList.add(localDevicePair);
  }

  public static String encodeParams(String paramString)
  {
    String encoded = null;
    LoginManager localLoginManager = LoginManager.getInstance(DisplayUtils.getContext());
    LoginInfo localLoginInfo = localLoginManager.getLoginInfo(DisplayUtils.getContext());
    String loginFlag = LOGGED_OUT_FLAG;
    String accid;
    String account;
    String password;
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
    String encryptedPassword = EncryptUtil.encrypt(password);
    localHashMap.put("password", encryptedPassword);
    localHashMap.put("login", loginFlag);
    String key = KeyManager.getInstance().getKey();
    localHashMap.put("key", key);
    String uid = EncryptUtil.getUid(DisplayUtils.getContext());
    localHashMap.put("Uid", uid);
    String androidId = EncryptUtil.getAndroidId(DisplayUtils.getContext());
    localHashMap.put("AndroidId", androidId);
    String appQid = PreferenceUtils.getString(DisplayUtils.getContext(), "app_qid", (String)null);
    localHashMap.put("Appqid", appQid);
    localHashMap.put("Softname", "gsbrowser");
    localHashMap.put("SoftID", "gsbAndroid");
    String softVer = EncryptUtil.getAppVersion(DisplayUtils.getContext());
    localHashMap.put("SoftVer", softVer);
    localHashMap.put("os", "Android");
    localHashMap.put("os_version", EncryptUtil.getOsVersion());
    String device = URLEncoder.encode(NetworkUtils.getDeviceInfo());
    localHashMap.put("Device", device);
    localHashMap.put("client", "androidapp");
    JSONObject localJSONObject = new JSONObject(localHashMap);
    try
    {
      encoded = Base64.encodeToString(localJSONObject.toString().getBytes("utf-8"), 2);
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace();
    }
    return paramString + encoded;
  }
}
