/*
 * Keeps a static list of activities with the root at index 0, and finishes everything pushed above
 * it.
 */
package com.oa.eastfirst.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈（后进先出）
 * 
 */
public class ActivityStack {
	/** Activity栈 **/
	private static List<Activity> activities;

	/**
	 * 压栈
	 */
	public static void push(Activity activity) {
		// Runs before the add, so after any push the list holds at most the root and the new
		// activity; e.g. [A, B] plus C becomes [A, C].
		finishAllExceptRoot();
		if (activities == null) {
			activities = new ArrayList<Activity>();
		}
		activities.add(activity);
	}

	/**
	 * 清空栈
	 */
	public static void clear() {
		if (activities != null) {
			activities.clear();
		}
	}

	/**
	 * 销毁除根Activity外的所有Activity
	 *
	 */
	public static void finishAllExceptRoot() {
		if (activities != null) {
			// Walks down from the top and stops at index 1, so the root at index 0 is never
			// finished.
			for (int i = activities.size() - 1; i >= 1; i--) {
				Activity activity = activities.get(i);
				activity.finish();
				activities.remove(activity);
			}
		}
	}
	
}
