package com.eltalix.yanxishe.modules.analytics.tracker;

import com.eltalix.analytics.model.EventProperties;

/**
 * The screenshot share screens' event: sends the caller's properties through
 * {@link app.analytics3.EventTracker}. The event name follows the method name ("track"); the tree
 * names no other.
 */
public class AnalyticsTracker2 extends app.analytics3.EventTracker {

    public static void track(EventProperties eventProperties) {
        trackWithProperties("track", eventProperties);
    }
}
