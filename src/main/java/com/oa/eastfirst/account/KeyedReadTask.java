/*
 * Background job started by BonusManager.loadIntegralWithKey. It differs from IntegralReadTask
 * only in sending the caller's key rather than fetching one from KeyManager. The request blocks on
 * the pool thread. The outcome is posted to the UI thread as KeyedReadFailure when no response
 * arrives, or otherwise as KeyedParseTask carrying the body, page and activity on to
 * handleIntegralResponse.
 */
package com.oa.eastfirst.account;

import android.content.Context;

import com.oa.eastfirst.IntegralActivity;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.domain.LoginInfo;
import com.oa.eastfirst.http.HttpClient;
import com.oa.eastfirst.view.MainIntegralPage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class KeyedReadTask
  implements Runnable
{
  final BonusManager manager;
  private final LoginInfo loginInfo;
  /**
   * Sent exactly as given, for example the getKey(true) value passed after a 101 reply.
   */
  private final String key;
  private final Context context;
  private final MainIntegralPage page;
  private final IntegralActivity activity;

  KeyedReadTask(BonusManager paramBonusManager, LoginInfo paramLoginInfo, String paramKey, Context paramContext, MainIntegralPage paramMainIntegralPage, IntegralActivity paramIntegralActivity)
  {
    this.manager = paramBonusManager;
    this.loginInfo = paramLoginInfo;
    this.key = paramKey;
    this.context = paramContext;
    this.page = paramMainIntegralPage;
    this.activity = paramIntegralActivity;
  }

  @Override
  public void run()
  {
    List<NameValuePair> localArrayList = new ArrayList<>();
    localArrayList.add(new BasicNameValuePair("accid", this.loginInfo.getAccid()));
    localArrayList.add(new BasicNameValuePair("key", this.key));
    CommonRequestParams.addCommonParams(localArrayList);
    HttpClient.HttpResponse localHttpResponse = HttpClient.request("https://user-center.example/ucenter/bonus/read", localArrayList);
    if (localHttpResponse == null)
    {
      DisplayUtils.runOnUiThread(new KeyedReadFailure(this));
    }
    else
    {
      DisplayUtils.runOnUiThread(new KeyedParseTask(this, localHttpResponse.getBody(), this.context, this.loginInfo, this.page, this.activity));
    }
  }
}
