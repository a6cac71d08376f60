/*
 * Keeps one shared instance holding the AccountInfo, read from preferences when the instance is
 * built. Reads and writes go through synchronized methods on that instance. A write replaces
 * either the whole AccountInfo or one LoginInfo in its map, keyed by usertype. store then
 * serializes the full object with Gson and, unless the flag is -1, posts an ObserverNotifier to
 * the UI thread.
 */
package com.oa.eastfirst.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.domain.AccountInfo;
import com.oa.eastfirst.domain.LoginInfo;
import com.songheng.framework.util.EncryptUtil;
import com.songheng.framework.util.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * The logged-in account, kept as JSON in the "account" preferences file. Observers hear the flag of
 * each save (0 log-in, 1 register); a save with flag -1 (points, profile) is not announced.
 */
public class LoginManager extends Observable {
    private static LoginManager instance;
    private final Context appContext;
    private final SharedPreferences preferences;
    private AccountInfo accountInfo;

    private LoginManager(Context context) {
        appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences("account", Context.MODE_PRIVATE);
        String json = preferences.getString("account_info", null);
        if (json != null) {
            accountInfo = new Gson().fromJson(json, AccountInfo.class);
        }
    }

    public static synchronized LoginManager getInstance(Context context) {
        // A new instance is built, and the preferences read again, whenever the caller's
        // application context is not the one held; otherwise the same instance is reused.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new LoginManager(context);
        }
        return instance;
    }

    public synchronized LoginInfo getLoginInfo(Context context) {
        // Null when nothing was ever stored; otherwise the AccountInfo chooses the current
        // LoginInfo.
        return accountInfo == null ? null : accountInfo.getCurrentLoginInfo();
    }

    public synchronized boolean isLogin() {
        // An account that is stored but not online counts as logged out.
        return accountInfo != null && accountInfo.isOnLine();
    }

    public synchronized void saveAccount(Context context, AccountInfo info, int flag) {
        accountInfo = info;
        store(flag);
    }

    /** Puts the identity into the stored account under its usertype. */
    public synchronized void saveAccount(Context context, LoginInfo info, int flag) {
        // Saving a LoginInfo with no stored account first creates an AccountInfo around an empty
        // map, passing false and this usertype.
        if (accountInfo == null) {
            Map<Integer, LoginInfo> infos = new HashMap<>();
            accountInfo = new AccountInfo(infos, false, info.getUserType());
        }
        // A LoginInfo already held under the same usertype is replaced.
        accountInfo.getLoginInfos().put(info.getUserType(), info);
        store(flag);
    }

    /** The head image the user centre saved for this account, or null. */
    public Bitmap getHeadBitmap(Context context, int sex) {
        LoginInfo info = getLoginInfo(context);
        if (info == null) {
            return null;
        }
        // The file is the encrypted account name plus .png, inside the icon directory, so each
        // account has its own head image.
        File file = new File(FileUtil.getDir(context, "icon"), EncryptUtil.encrypt(info.getAccount()) + ".png");
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    private void store(int flag) {
        // apply writes in the background, but the in-memory field is already updated, so later
        // reads see the change at once.
        preferences.edit().putString("account_info", new Gson().toJson(accountInfo)).apply();
        if (flag != -1) {
            // Observers are told on the UI thread and get the flag, so a log-in (0) and a register
            // (1) can be told apart.
            DisplayUtils.runOnUiThread(new ObserverNotifier(this, flag));
        }
    }

    @Override
    public synchronized void setChanged() {
        super.setChanged();
    }

    public synchronized AccountInfo getAccountInfo(Context context) {
        return accountInfo;
    }
}
