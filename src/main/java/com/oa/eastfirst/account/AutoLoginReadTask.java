/*
 * Background job that fetches the account's bonus figures for BonusManager.loadBonusForLogin. run
 * builds the accid, key and shared common parameters and makes a blocking HttpClient request. It
 * then posts AutoLoginReadFailure or AutoLoginParseTask to the UI thread, so parsing and LoginInfo
 * updates happen there.
 */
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
    // Unlike BonusReadTask, this task gets its key with getKey(true).
    String key = KeyManager.getInstance().getKey(true);
    List<NameValuePair> localArrayList = new ArrayList<>();
    localArrayList.add(new BasicNameValuePair("accid", this.loginInfo.getAccid()));
    localArrayList.add(new BasicNameValuePair("key", key));
    CommonRequestParams.addCommonParams(localArrayList);
    HttpClient.HttpResponse localHttpResponse = HttpClient.request("https://user-center.example/ucenter/bonus/read", localArrayList);
    // A null response is what marks the request as failed here; when a response exists, its body
    // is passed on even if empty.
    if (localHttpResponse == null)
    {
      DisplayUtils.runOnUiThread(new AutoLoginReadFailure(this));
    }
    else
    {
      DisplayUtils.runOnUiThread(new AutoLoginParseTask(this, localHttpResponse.getBody(), this.context, this.loginInfo));
    }
  }
}
