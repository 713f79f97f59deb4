package com.eltalix.yanxishe.modules.analytics.track;

import com.eltalix.analytics.model.EventProperties;

/**
 * The discussion room's clicks: sends the caller's properties through
 * {@link app.analytics3.EventTracker}. The event name follows the method name ("track"); the tree
 * names no other.
 */
public class TrackHelper extends app.analytics3.EventTracker {

    public static void track(EventProperties eventProperties) {
        trackWithProperties("track", eventProperties);
    }
}
