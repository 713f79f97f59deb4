package com.eltalix.yanxishe.modules.analytics.tracker;

import com.eltalix.analytics.model.EventProperties;

/**
 * Schedule join: sends one event with the caller's properties through
 * {@link app.analytics3.EventTracker}. Event names follow the method names (without a leading "track"/"on", in snake_case); the tree
 * names no others.
 */
public class PayEventTracker extends app.analytics3.EventTracker {

    public static void trackScheduleJoin(EventProperties eventProperties) {
        trackWithProperties("schedule_join", eventProperties);
    }
}
