package com.oa.eastfirst.common;

import com.tencent.stat.StatService;

/**
 * Reports a usage event (stat.StatEvents) to the analytics service.
 */
public class EventReporter {
    public static void reportEvent(String event, String value) {
        StatService.trackCustomEvent(DisplayUtils.getContext(), event, value);
    }
}
