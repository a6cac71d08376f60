package com.oa.eastfirst.account;

import android.content.Context;

import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.KeyManager;
import com.oa.eastfirst.domain.LoginInfo;
import com.oa.eastfirst.http.HttpClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class AutoLoginReadTask
  implements Runnable
{
  final BonusManager manager;
  private final LoginInfo loginInfo;
  private final Context context;

  AutoLoginReadTask(BonusManager paramBonusManager, LoginInfo paramLoginInfo, Context paramContext)
  {
    this.manager = paramBonusManager;
    this.loginInfo = paramLoginInfo;
    this.context = paramContext;
  }

  @Override
  public void run()
  {
    KeyManager localKeyManager = KeyManager.getInstance();
    String key = localKeyManager.getKey(true);
    List<NameValuePair> localArrayList = new ArrayList<>();
    String accid = this.loginInfo.getAccid();
    BasicNameValuePair localAccidPair = new BasicNameValuePair("accid", accid);
    localArrayList.add(localAccidPair);
    BasicNameValuePair localKeyPair = new BasicNameValuePair("key", key);
    localArrayList.add(localKeyPair);
    CommonRequestParams.addCommonParams(localArrayList);
    HttpClient.HttpResponse localHttpResponse = HttpClient.request("https://user-center.example/ucenter/bonus/read", localArrayList);
    if (localHttpResponse == null)
    {
      AutoLoginReadFailure localAutoLoginReadFailure = new AutoLoginReadFailure(this);
      DisplayUtils.runOnUiThread(localAutoLoginReadFailure);
    }
    else
    {
      String body = localHttpResponse.getBody();
      DisplayUtils.runOnUiThread(new AutoLoginParseTask(this, body, this.context, this.loginInfo));
    }
  }
}
