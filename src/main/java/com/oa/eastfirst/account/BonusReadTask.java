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

class BonusReadTask
  implements Runnable
{
  final BonusManager manager;
  private final LoginInfo loginInfo;
  private final Context context;

  BonusReadTask(BonusManager paramBonusManager, LoginInfo paramLoginInfo, Context paramContext)
  {
    this.manager = paramBonusManager;
    this.loginInfo = paramLoginInfo;
    this.context = paramContext;
  }

  @Override
  public void run()
  {
    List<NameValuePair> localArrayList = new ArrayList<>();
    String accid = this.loginInfo.getAccid();
    BasicNameValuePair localAccidPair = new BasicNameValuePair("accid", accid);
    localArrayList.add(localAccidPair);
    String key = KeyManager.getInstance().getKey();
    BasicNameValuePair localKeyPair = new BasicNameValuePair("key", key);
    localArrayList.add(localKeyPair);
    CommonRequestParams.addCommonParams(localArrayList);
    HttpClient.HttpResponse localHttpResponse = HttpClient.request("https://user-center.example/ucenter/bonus/read", localArrayList);
    System.out.println("read_bonus_url=https://user-center.example/ucenter/bonus/read");
    if (localHttpResponse == null)
    {
      BonusReadFailure localBonusReadFailure = new BonusReadFailure(this);
      DisplayUtils.runOnUiThread(localBonusReadFailure);
    }
    else
    {
      String body = localHttpResponse.getBody();
      DisplayUtils.runOnUiThread(new BonusParseTask(this, body, this.context, this.loginInfo));
    }
  }
}
