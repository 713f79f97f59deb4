package com.eltalix.yanxishe.modules.analytics.report;

import com.eltalix.analytics.model.EventProperties;

/**
 * Course schedule events: each sends one event with the caller's properties through
 * {@link app.analytics3.EventTracker}. Event names follow the method names (in snake_case); the tree
 * names no others.
 */
public class EventReporter extends app.analytics3.EventTracker {

    public static void courseClick(EventProperties eventProperties) {
        trackWithProperties("course_click", eventProperties);
    }

    public static void labelClick(EventProperties eventProperties) {
        trackWithProperties("label_click", eventProperties);
    }

    public static void scheduleOrderChange(EventProperties eventProperties) {
        trackWithProperties("schedule_order_change", eventProperties);
    }
}
