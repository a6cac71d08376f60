package com.oa.eastfirst.view;

/**
 * The points panel ([Points] fills it); BonusManager tells it when the points were read.
 */
public class MainIntegralPage {
    public void updateBonus() {
    }
}
