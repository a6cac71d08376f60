package com.oa.eastfirst.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * All identities of one user, by usertype, and which one is in use.
 */
public class AccountInfo {
    private Map<Integer, LoginInfo> loginInfos = new HashMap<>();
    /** The identities came from the server (a log-in), not only from this device. */
    private boolean confirmed;
    private int currentType;
    private String accid;
    private boolean needAutoLogin;
    private boolean onLine;

    public AccountInfo(Map<Integer, LoginInfo> loginInfos, boolean confirmed, int currentType) {
        this.loginInfos = loginInfos;
        this.confirmed = confirmed;
        this.currentType = currentType;
    }

    public Map<Integer, LoginInfo> getLoginInfos() { return loginInfos; }
    public void setAccid(String accid) { this.accid = accid; }
    public void setNeedAutoLogin(boolean needAutoLogin) { this.needAutoLogin = needAutoLogin; }
    public boolean isOnLine() { return onLine; }
    public void setOnLine(boolean onLine) { this.onLine = onLine; }

    /** The identity in use, or any other when that one is absent. */
    public LoginInfo getCurrentLoginInfo() {
        LoginInfo info = loginInfos.get(currentType);
        if (info == null && !loginInfos.isEmpty()) {
            info = loginInfos.values().iterator().next();
        }
        return info;
    }

    public String getAccid() { return accid; }
}
