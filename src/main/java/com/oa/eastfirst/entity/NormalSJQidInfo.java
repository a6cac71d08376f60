package com.oa.eastfirst.entity;

import java.util.List;

/**
 * One group of the normal rollout: its channels, their versions and the share ("num/den").
 */
public class NormalSJQidInfo {
    private List<String> qidNameList;
    private List<Integer> verList;
    private String percent;

    public List<String> getQidNameList() {
        return qidNameList;
    }

    public List<Integer> getVerList() {
        return verList;
    }

    public String getPercent() {
        return percent;
    }
}
