package com.eltalix.yanxishe.modules.company.tracker;

import com.eltalix.analytics.model.EventProperties;

/**
 * Company study event: sends one event with the caller's properties through
 * {@link app.analytics3.EventTracker}. Event names follow the method names (without a leading "track"/"on", in snake_case); the tree
 * names no others.
 */
public class EventTracker extends app.analytics3.EventTracker {

    public static void trackPractise(EventProperties eventProperties) {
        trackWithProperties("practise", eventProperties);
    }
}
