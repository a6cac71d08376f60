/*
 * Background job started by BonusManager.loadBonus. It requests the account's bonus figures with
 * the accid, the key from KeyManager.getKey() and the common parameters, blocking on the pool
 * thread. The result goes to the UI thread as BonusReadFailure when no response came back.
 * Otherwise it goes as BonusParseTask carrying the body, which feeds handleBonusResponse.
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
    localArrayList.add(new BasicNameValuePair("accid", this.loginInfo.getAccid()));
    localArrayList.add(new BasicNameValuePair("key", KeyManager.getInstance().getKey()));
    // The common parameters are appended after accid and key, so they come last in the list.
    CommonRequestParams.addCommonParams(localArrayList);
    HttpClient.HttpResponse localHttpResponse = HttpClient.request("https://user-center.example/ucenter/bonus/read", localArrayList);
    System.out.println("read_bonus_url=https://user-center.example/ucenter/bonus/read");
    if (localHttpResponse == null)
    {
      DisplayUtils.runOnUiThread(new BonusReadFailure(this));
    }
    else
    {
      DisplayUtils.runOnUiThread(new BonusParseTask(this, localHttpResponse.getBody(), this.context, this.loginInfo));
    }
  }
}
