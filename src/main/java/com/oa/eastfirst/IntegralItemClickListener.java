/*
 * Routes taps on IntegralActivity's points-task list. A tap at position 5 opens the rules screen
 * for anyone. Any other tap needs a logged-in account; without one, the login screen opens for
 * result with request code 1, followed by a please-login toast. When logged in, taps at 0, 1 and 2
 * open the profit detail, the points web page and the exchange history page, and other positions
 * do nothing. The web pages and the rules screen are not opened when offline; a no-network toast
 * shows instead. Each screen change uses the slide-in-right transition.
 */
package com.oa.eastfirst;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.eastweather.R;
import com.oa.eastfirst.account.LoginManager;
import com.oa.eastfirst.activity.IntegralRuleActivity;
import com.oa.eastfirst.activity.LoginActivity;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.NetworkUtils;
import com.oa.eastfirst.common.UrlConfig;
import com.oa.eastfirst.message.IntegralExchangeDetailActivity;
import com.oa.eastfirst.ui.widget.ToastUtil;
import com.songheng.framework.util.EncryptUtil;

/**
 * 积分任务
 * 
 */
class IntegralItemClickListener implements AdapterView.OnItemClickListener {
    final IntegralActivity activity;
    
    IntegralItemClickListener(IntegralActivity activity){
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 5 is let through without login, so a logged-out tap at 5 reaches the rules
        // branch while a logged-out tap at 0 goes to the login screen.
        if(LoginManager.getInstance(DisplayUtils.getContext()).isLogin()||position == 5){
            if(position == 0){
                activity.startActivity(new Intent(activity,ProfitDetailActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }else if(position == 1) {
                if (!EncryptUtil.isNetworkAvailable(DisplayUtils.getContext())) {
                    ToastUtil.show(activity, activity.getString(R.string.no_internet), Toast.LENGTH_SHORT);
                    return;
                }
                // This is the IntegralActivity in the message package, not the activity that owns
                // this listener. It receives the points page address as its url extra.
                Intent intent = new Intent(activity, com.oa.eastfirst.message.IntegralActivity.class);
                intent.putExtra("url", UrlConfig.INTEGRAL_URL);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }else if(position == 2){
                if (!EncryptUtil.isNetworkAvailable(activity)) {
                    ToastUtil.show(activity, activity.getString(R.string.no_internet), Toast.LENGTH_SHORT);
                    return;
                }
                if(!LoginManager.getInstance(DisplayUtils.getContext()).isLogin()){
                    activity.startActivityForResult(new Intent(activity,LoginActivity.class), 1);
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    DisplayUtils.showToast(activity, activity.getString(R.string.please_login_first));
                }else{
                Intent intent = new Intent(activity,IntegralExchangeDetailActivity.class);
                // The history page address ends with the account id of the currently logged-in
                // account.
                intent.putExtra("url", "http://points.example/history2/index/accid/"+LoginManager.getInstance(DisplayUtils.getContext()).getAccountInfo(activity).getAccid());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }else if(position == 5){
                // When offline the rules screen is not opened, and only the no-network toast is
                // shown.
                if(!NetworkUtils.isNetworkConnected(DisplayUtils.getContext())){
                    DisplayUtils.showToast(activity, activity.getString(R.string.no_internet));
                    return;
                }
                activity.startActivity(new Intent(activity,IntegralRuleActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
                
            }
        }else{
            // The login screen is started for result with request code 1, the same code the
            // position-2 login path uses.
            activity.startActivityForResult(new Intent(activity,LoginActivity.class), 1);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            DisplayUtils.showToast(activity, activity.getString(R.string.please_login_first));
        }
    }
}
