package com.oa.eastfirst.common;

/**
 * A reminder's week days as stored, one digit a day ("135"), back to the days.
 */
public class DaysParser {

    /** The digits of days as numbers; null for no days. */
    public static int[] parse(String days) {
        if (days == null || days.isEmpty()) {
            return null;
        }
        int[] parsed = new int[days.length()];
        for (int i = 0; i < days.length(); i++) {
            parsed[i] = Character.digit(days.charAt(i), 10);
        }
        return parsed;
    }
}
