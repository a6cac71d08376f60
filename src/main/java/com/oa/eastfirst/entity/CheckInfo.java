package com.oa.eastfirst.entity;

/**
 * The update server's check answer: state 1 offers the update by channel (updateInfo), any other
 * state leaves it to the normal rollout (normalState, normalSJInfo).
 */
public class CheckInfo {
    private int state;
    private UpdateInfo updateInfo;
    private int normalState;
    private NormalSJInfo normalSJInfo;

    public int getState() {
        return state;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public int getNormalState() {
        return normalState;
    }

    public NormalSJInfo getNormalSJInfo() {
        return normalSJInfo;
    }
}
