package com.eltalix.analytics.track;

import com.eltalix.analytics.model.EventProperties;

/**
 * Sends the event its caller names with the caller's properties through
 * {@link app.analytics3.EventTracker}.
 */
public class EventTracker extends app.analytics3.EventTracker {

    public static void track(String eventName, EventProperties eventProperties) {
        trackWithProperties(eventName, eventProperties);
    }
}
