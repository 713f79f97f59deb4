package com.eltalix.yanxishe.modules.analytics.tracker;

import com.eltalix.analytics.model.EventProperties;

/**
 * Replay short-video events: each sends one event with the caller's properties through
 * {@link app.analytics3.EventTracker}. Event names follow the method names (without a leading "track"/"on", in snake_case); the tree
 * names no others.
 */
public class ShortVideoTracker extends app.analytics3.EventTracker {

    public static void trackCollectClick(EventProperties eventProperties) {
        trackWithProperties("collect_click", eventProperties);
    }

    public static void trackItemClick(EventProperties eventProperties) {
        trackWithProperties("item_click", eventProperties);
    }

    public static void trackListShow(EventProperties eventProperties) {
        trackWithProperties("list_show", eventProperties);
    }
}
