package com.oa.eastfirst.activity;

import com.oa.eastfirst.message.IntegralActivity;

/**
 * The rules of the points: how they are earned and exchanged, a points page.
 */
public class IntegralRuleActivity extends IntegralActivity {
    static final String RULE_URL = "http://points.example/rule/index";

    @Override
    protected String getUrl() {
        return RULE_URL;
    }
}
