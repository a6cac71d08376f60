package com.oa.eastfirst.view;

/**
 * A points panel that BonusManager tells when the points were read; the points screen
 * (IntegralActivity) shows the points itself and passes none, so there is nothing to update.
 */
public class MainIntegralPage {
    public void updateBonus() {
    }
}
