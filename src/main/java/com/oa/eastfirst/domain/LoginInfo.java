/*
 * Data holder filled by the thirteen-argument constructor and then adjusted through setters.
 * accid, userType, email, figureUrl, openId and bindDate have no setters, so only the constructor
 * sets them. email, figureUrl, openId and bindDate also have no getters. The points, bonus and
 * yesterdaybonus, are never passed to the constructor; only their setters set them.
 */
package com.oa.eastfirst.domain;

/**
 * One identity a user logs in with (usertype 1: phone account; other types: social sign-in), as the
 * server reported it, plus what the app keeps beside it (the password if remembered, the points, and
 * the stat and msg of the last profile request).
 */
public class LoginInfo {
    private String msg;
    private String account;
    private String nickname;
    /**
     * Stored exactly as given; remPwd records whether it was kept.
     */
    private String password;
    private boolean remPwd;
    /** 0 secret, 1 male, 2 female. */
    private int sex;
    private String email;
    private String figureUrl;
    private String openId;
    private String accid;
    /**
     * Stays 1 when the no-argument constructor is used, so a bare instance counts as a phone
     * account.
     */
    private int userType = 1;
    private String bindDate;
    private String stat;
    /**
     * Points are floats, so fractional values such as 0.5 are kept.
     */
    private float bonus;
    private float yesterdaybonus;

    /**
     * Leaves every field null, false or zero except userType.
     */
    public LoginInfo() {
    }

    public LoginInfo(String msg, String account, String nickname, String password, boolean remPwd, int sex,
            String email, String figureUrl, String openId, String accid, int userType, String bindDate,
            String stat) {
        this.msg = msg;
        this.account = account;
        this.nickname = nickname;
        this.password = password;
        this.remPwd = remPwd;
        this.sex = sex;
        this.email = email;
        this.figureUrl = figureUrl;
        this.openId = openId;
        this.accid = accid;
        this.userType = userType;
        this.bindDate = bindDate;
        this.stat = stat;
    }

    public String getAccid() { return accid; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public boolean isRemPwd() { return remPwd; }
    public void setRemPwd(boolean remPwd) { this.remPwd = remPwd; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public int getUserType() { return userType; }
    public void setBonus(float bonus) { this.bonus = bonus; }
    public void setYesterdaybonus(float yesterdaybonus) { this.yesterdaybonus = yesterdaybonus; }
    public String getStat() { return stat; }
    public void setStat(String stat) { this.stat = stat; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }

    @Override
    public String toString() {
        // Leaves out password, email, openId, figureUrl and bindDate, so a logged identity shows
        // its account and points but not a remembered password.
        return "LoginInfo{accid=" + accid + ", account=" + account + ", nickname=" + nickname + ", sex=" + sex
                + ", userType=" + userType + ", bonus=" + bonus + ", stat=" + stat + ", msg=" + msg + "}";
    }

    public float getBonus() { return bonus; }
    public float getYesterdaybonus() { return yesterdaybonus; }
}
