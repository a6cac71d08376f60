/*
 * UI-thread step that hands BonusReadTask's response body to handleBonusResponse, reaching the
 * BonusManager through the task's manager field. Null or empty bodies are ignored without notice.
 */
package com.oa.eastfirst.account;

import android.content.Context;
import android.text.TextUtils;

import com.oa.eastfirst.domain.LoginInfo;

class BonusParseTask
  implements Runnable
{
  final BonusReadTask task;
  private final String response;
  private final Context context;
  private final LoginInfo loginInfo;

  BonusParseTask(BonusReadTask paramBonusReadTask, String paramResponse, Context paramContext, LoginInfo paramLoginInfo)
  {
    this.task = paramBonusReadTask;
    this.response = paramResponse;
    this.context = paramContext;
    this.loginInfo = paramLoginInfo;
  }

  @Override
  public void run()
  {
    if (!TextUtils.isEmpty(this.response))
      this.task.manager.handleBonusResponse(this.context, this.response, this.loginInfo);
  }
}
