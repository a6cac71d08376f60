/*
 * Checks FirstRunPrefs on a fresh app: the share and share-threshold flags start true and each
 * setter clears only its own flag, while save-config starts false and integral-page-opened reads
 * true.
 */
package com.oa.eastfirst.preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FirstRunPrefsTest {

    @Test
    public void eachTipShowsUntilItsOwnFlagIsCleared() {
        FirstRunPrefs prefs = FirstRunPrefs.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(prefs.isShareEnabled());
        assertTrue(prefs.isShareThresholdEnabled());

        prefs.setShareEnabled(false);
        assertFalse(prefs.isShareEnabled());
        assertTrue(prefs.isShareThresholdEnabled());

        prefs.setShareThresholdEnabled(false);
        assertFalse(prefs.isShareThresholdEnabled());
        assertFalse(prefs.isSaveConfigEnabled());
        assertTrue(prefs.isIntegralPageOpened());
    }
}
