/*
 * UI-thread step for IntegralReadTask. It passes the response body, together with the optional
 * page and activity to refresh, to handleIntegralResponse on the task's BonusManager. A null or
 * empty body is ignored, so neither view is refreshed and the account is not saved.
 */
package com.oa.eastfirst.account;

import android.content.Context;
import android.text.TextUtils;

import com.oa.eastfirst.IntegralActivity;
import com.oa.eastfirst.domain.LoginInfo;
import com.oa.eastfirst.view.MainIntegralPage;

class IntegralParseTask
  implements Runnable
{
  final IntegralReadTask task;
  private final String response;
  private final Context context;
  private final LoginInfo loginInfo;
  private final MainIntegralPage page;
  private final IntegralActivity activity;

  IntegralParseTask(IntegralReadTask paramIntegralReadTask, String paramResponse, Context paramContext, LoginInfo paramLoginInfo, MainIntegralPage paramMainIntegralPage, IntegralActivity paramIntegralActivity)
  {
    this.task = paramIntegralReadTask;
    this.response = paramResponse;
    this.context = paramContext;
    this.loginInfo = paramLoginInfo;
    this.page = paramMainIntegralPage;
    this.activity = paramIntegralActivity;
  }

  @Override
  public void run()
  {
    if (!TextUtils.isEmpty(this.response))
      this.task.manager.handleIntegralResponse(this.context, this.response, this.loginInfo, this.page, this.activity);
  }
}
