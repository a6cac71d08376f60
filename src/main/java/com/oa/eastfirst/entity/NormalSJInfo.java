package com.oa.eastfirst.entity;

import java.util.List;

/**
 * The normal rollout: which channels (allqidSJ 1: all) and versions (allVerSJ 1: all) get it, what
 * share of them ("num/den"), and whether the match includes (iscontained 1) or excludes them.
 */
public class NormalSJInfo {
    private int iscontained;
    private int allqidSJ;
    private int allVerSJ;
    private String percent;
    private List<Integer> verList;
    private List<String> qidNameList;
    private List<NormalSJQidInfo> qidList;

    public int getIscontained() {
        return iscontained;
    }

    public int getAllqidSJ() {
        return allqidSJ;
    }

    public int getAllVerSJ() {
        return allVerSJ;
    }

    public String getPercent() {
        return percent;
    }

    public List<Integer> getVerList() {
        return verList;
    }

    public List<String> getQidNameList() {
        return qidNameList;
    }

    public List<NormalSJQidInfo> getQidList() {
        return qidList;
    }
}
