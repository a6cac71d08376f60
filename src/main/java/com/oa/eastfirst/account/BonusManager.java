/*
 * Coordinates loading of a user's bonus figures. Each load method first checks network
 * availability and, only if the network is available, queues a read task on the shared ThreadPool.
 * That task makes the HTTP call off the UI thread and posts a parse task back, which calls
 * handleBonusResponse or handleIntegralResponse here. The handlers copy the bonus fields into
 * LoginInfo, refresh any supplied views, re-request on status 101 and save the account through
 * LoginManager. Without a network the load calls do nothing, and no callback fires.
 */
package com.oa.eastfirst.account;

import android.content.Context;

import com.oa.eastfirst.IntegralActivity;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.KeyManager;
import com.oa.eastfirst.common.NetworkUtil;
import com.oa.eastfirst.domain.LoginInfo;
import com.oa.eastfirst.message.MessageCallback;
import com.oa.eastfirst.message.MessageRequester;
import com.oa.eastfirst.thread.ThreadPool;
import com.oa.eastfirst.view.MainIntegralPage;

import org.json.JSONException;
import org.json.JSONObject;

public class BonusManager
{
  public void loadBonus(Context paramContext, LoginInfo paramLoginInfo)
  {
    if (NetworkUtil.isNetworkAvailable(paramContext))
    {
      ThreadPool.getInstance().execute(new BonusReadTask(this, paramLoginInfo, paramContext));
    }
  }

  /**
   * The page and activity may be null; handleIntegralResponse refreshes only the ones that are
   * non-null.
   */
  public void loadIntegral(Context paramContext, LoginInfo paramLoginInfo, MainIntegralPage paramMainIntegralPage, IntegralActivity paramIntegralActivity)
  {
    if (NetworkUtil.isNetworkAvailable(paramContext))
    {
      ThreadPool.getInstance().execute(new IntegralReadTask(this, paramLoginInfo, paramContext, paramMainIntegralPage, paramIntegralActivity));
    }
  }

  public void loadIntegralWithKey(Context paramContext, LoginInfo paramLoginInfo, MainIntegralPage paramMainIntegralPage, String paramKey, IntegralActivity paramIntegralActivity)
  {
    if (NetworkUtil.isNetworkAvailable(paramContext))
    {
      ThreadPool.getInstance().execute(new KeyedReadTask(this, paramLoginInfo, paramKey, paramContext, paramMainIntegralPage, paramIntegralActivity));
    }
  }

  /**
   * Called on the UI thread by BonusParseTask or AutoLoginParseTask. Stat 0 stores bonus and
   * yesterday's bonus, narrowing the doubles to float, and starts a message load. Stat 101 starts
   * a new read through loadBonusForLogin. Any other stat leaves LoginInfo as it was.
   */
  void handleBonusResponse(Context paramContext, String paramResponse, LoginInfo paramLoginInfo)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(paramResponse);
      int stat = localJSONObject.getInt("stat");
      if (stat == 0)
      {
        paramLoginInfo.setBonus((float)localJSONObject.getDouble("bonus"));
        paramLoginInfo.setYesterdaybonus((float)localJSONObject.getDouble("yesterdaybonus"));
        new MessageRequester().loadMessages(paramContext, new MessageCallback(paramContext, null));
      }
      else if (stat == 101)
      {
        loadBonusForLogin(paramContext, paramLoginInfo, true);
      }
      // Runs for every stat that parsed, failures included, with -1 as saveAccount's last
      // argument.
      LoginManager.getInstance(DisplayUtils.getContext()).saveAccount(DisplayUtils.getContext(), paramLoginInfo, -1);
    }
    catch (JSONException localJSONException)
    {
      // Malformed JSON or a missing field ends up here, so saveAccount is skipped and nothing
      // reaches the caller.
      localJSONException.printStackTrace();
    }
  }

  void handleIntegralResponse(Context paramContext, String paramResponse, LoginInfo paramLoginInfo, MainIntegralPage paramMainIntegralPage, IntegralActivity paramIntegralActivity)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(paramResponse);
      int stat = localJSONObject.getInt("stat");
      if (stat == 0)
      {
        paramLoginInfo.setBonus((float)localJSONObject.getDouble("bonus"));
        paramLoginInfo.setYesterdaybonus((float)localJSONObject.getDouble("yesterdaybonus"));
        if (paramMainIntegralPage != null)
          paramMainIntegralPage.updateBonus();
        if (paramIntegralActivity != null)
          paramIntegralActivity.updateView();
      }
      else if (stat == 101)
      {
        // Re-reads with a key from getKey(true) through KeyedReadTask. Its reply comes back into
        // this method, so each further 101 reply queues another read.
        loadIntegralWithKey(paramContext, paramLoginInfo, paramMainIntegralPage, KeyManager.getInstance().getKey(true), paramIntegralActivity);
      }
      LoginManager.getInstance(DisplayUtils.getContext()).saveAccount(DisplayUtils.getContext(), paramLoginInfo, -1);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }

  /**
   * Queues AutoLoginReadTask, whose reply returns through AutoLoginParseTask into
   * handleBonusResponse.
   */
  public void loadBonusForLogin(Context paramContext, LoginInfo paramLoginInfo, boolean paramBoolean)
  {
    if (NetworkUtil.isNetworkAvailable(paramContext))
    {
      ThreadPool.getInstance().execute(new AutoLoginReadTask(this, paramLoginInfo, paramContext));
    }
  }
}
