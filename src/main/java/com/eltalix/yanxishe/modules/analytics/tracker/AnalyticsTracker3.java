package com.eltalix.yanxishe.modules.analytics.tracker;

import com.eltalix.analytics.model.EventProperties;

/**
 * Short-video and collection events: each sends one event with the caller's properties through
 * {@link app.analytics3.EventTracker}. Event names follow the method names (without a leading "track"/"on", in snake_case); the tree
 * names no others. The bare {@code track} sends "track".
 */
public class AnalyticsTracker3 extends app.analytics3.EventTracker {

    public static void track(EventProperties eventProperties) {
        trackWithProperties("track", eventProperties);
    }

    public static void trackCollect(EventProperties eventProperties) {
        trackWithProperties("collect", eventProperties);
    }

    public static void trackExposure(EventProperties eventProperties) {
        trackWithProperties("exposure", eventProperties);
    }

    public static void trackPlay(EventProperties eventProperties) {
        trackWithProperties("play", eventProperties);
    }

    public static void trackRecommendTabSelected(EventProperties eventProperties) {
        trackWithProperties("recommend_tab_selected", eventProperties);
    }
}
