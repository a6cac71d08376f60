/*
 * Checks, under Robolectric, the app's activity stack. The first activity pushed after a clear
 * stays as the root. Each later push finishes the page that was on top before it, unless that page
 * is the root.
 */
package com.oa.eastfirst.common;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    @Before
    public void emptyStack() {
        // The stack is static state shared by every test, so it is emptied first; otherwise an
        // activity from an earlier test would be the root.
        ActivityStack.clear();
    }

    @Test
    public void pushFinishesEveryPageButTheRoot() {
        Activity root = Robolectric.buildActivity(Activity.class).create().get();
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        ActivityStack.push(root);
        ActivityStack.push(first);
        assertFalse(first.isFinishing());

        ActivityStack.push(second);
        // With three pushed, the middle page is finished while the root and the newest page stay
        // open.
        assertTrue(first.isFinishing());
        assertFalse(root.isFinishing());
        assertFalse(second.isFinishing());
    }

    @Test
    public void afterClearTheNextPushIsTheRoot() {
        Activity old = Robolectric.buildActivity(Activity.class).create().get();
        ActivityStack.push(old);
        // Clearing forgets old, so the next push makes root the new root, which the asserts below
        // check against page.
        ActivityStack.clear();
        Activity root = Robolectric.buildActivity(Activity.class).create().get();
        Activity page = Robolectric.buildActivity(Activity.class).create().get();
        ActivityStack.push(root);
        ActivityStack.push(page);
        ActivityStack.push(Robolectric.buildActivity(Activity.class).create().get());
        assertFalse(root.isFinishing());
        assertTrue(page.isFinishing());
    }
}
