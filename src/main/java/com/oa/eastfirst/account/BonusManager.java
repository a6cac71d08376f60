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
      BonusReadTask localBonusReadTask = new BonusReadTask(this, paramLoginInfo, paramContext);
      ThreadPool.getInstance().execute(localBonusReadTask);
    }
  }

  public void loadIntegral(Context paramContext, LoginInfo paramLoginInfo, MainIntegralPage paramMainIntegralPage, IntegralActivity paramIntegralActivity)
  {
    if (NetworkUtil.isNetworkAvailable(paramContext))
    {
      IntegralReadTask localIntegralReadTask = new IntegralReadTask(this, paramLoginInfo, paramContext, paramMainIntegralPage, paramIntegralActivity);
      ThreadPool.getInstance().execute(localIntegralReadTask);
    }
  }

  public void loadIntegralWithKey(Context paramContext, LoginInfo paramLoginInfo, MainIntegralPage paramMainIntegralPage, String paramString, IntegralActivity paramIntegralActivity)
  {
    if (NetworkUtil.isNetworkAvailable(paramContext))
    {
      KeyedReadTask localKeyedReadTask = new KeyedReadTask(this, paramLoginInfo, paramString, paramContext, paramMainIntegralPage, paramIntegralActivity);
      ThreadPool.getInstance().execute(localKeyedReadTask);
    }
  }

  void handleBonusResponse(Context paramContext, String paramString, LoginInfo paramLoginInfo)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      int i = localJSONObject.getInt("stat");
      if (i == 0)
      {
        float bonus = (float)localJSONObject.getDouble("bonus");
        paramLoginInfo.setBonus(bonus);
        float yesterdayBonus = (float)localJSONObject.getDouble("yesterdaybonus");
        paramLoginInfo.setYesterdaybonus(yesterdayBonus);
        new MessageRequester().loadMessages(paramContext, new MessageCallback(paramContext, null));
      }
      else if (i == 101)
      {
        loadBonusForLogin(paramContext, paramLoginInfo, true);
      }
      LoginManager.getInstance(DisplayUtils.getContext()).saveAccount(DisplayUtils.getContext(), paramLoginInfo, -1);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }

  void handleIntegralResponse(Context paramContext, String paramString, LoginInfo paramLoginInfo, MainIntegralPage paramMainIntegralPage, IntegralActivity paramIntegralActivity)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      int i = localJSONObject.getInt("stat");
      if (i == 0)
      {
        float bonus = (float)localJSONObject.getDouble("bonus");
        paramLoginInfo.setBonus(bonus);
        float yesterdayBonus = (float)localJSONObject.getDouble("yesterdaybonus");
        paramLoginInfo.setYesterdaybonus(yesterdayBonus);
        if (paramMainIntegralPage != null)
          paramMainIntegralPage.updateBonus();
        if (paramIntegralActivity != null)
          paramIntegralActivity.updateView();
      }
      else if (i == 101)
      {
        KeyManager localKeyManager = KeyManager.getInstance();
        String key = localKeyManager.getKey(true);
        loadIntegralWithKey(paramContext, paramLoginInfo, paramMainIntegralPage, key, paramIntegralActivity);
      }
      LoginManager.getInstance(DisplayUtils.getContext()).saveAccount(DisplayUtils.getContext(), paramLoginInfo, -1);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }

  public void loadBonusForLogin(Context paramContext, LoginInfo paramLoginInfo, boolean paramBoolean)
  {
    if (NetworkUtil.isNetworkAvailable(paramContext))
    {
      AutoLoginReadTask localAutoLoginReadTask = new AutoLoginReadTask(this, paramLoginInfo, paramContext);
      ThreadPool.getInstance().execute(localAutoLoginReadTask);
    }
  }
}
