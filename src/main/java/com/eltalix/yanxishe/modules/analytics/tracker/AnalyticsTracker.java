package com.eltalix.yanxishe.modules.analytics.tracker;

import com.eltalix.analytics.model.EventProperties;

/**
 * Course-list and audio events of the older screens: each sends one event with the caller's properties
 * through {@link app.analytics3.EventTracker}; {@code trackDownloadEvent} sends the event its caller
 * names. Event names follow the method names (without a leading "track"/"on", in snake_case); the tree
 * names no others.
 */
public class AnalyticsTracker extends app.analytics3.EventTracker {

    public static void trackCategoryClick() {
        track2("category_click");
    }

    public static void trackCourseClick(EventProperties eventProperties) {
        trackWithProperties("course_click", eventProperties);
    }

    public static void trackDownloadEvent(String eventName) {
        track2(eventName);
    }

    public static void trackDownloadSingle() {
        track2("download_single");
    }

    public static void trackEvent(EventProperties eventProperties) {
        trackWithProperties("event", eventProperties);
    }

    public static void trackLabelClick(EventProperties eventProperties) {
        trackWithProperties("label_click", eventProperties);
    }

    public static void trackSkuClick(EventProperties eventProperties) {
        trackWithProperties("sku_click", eventProperties);
    }

    public static void trackStartSelfTest(EventProperties eventProperties) {
        trackWithProperties("start_self_test", eventProperties);
    }

    public static void trackSwitchAudio() {
        track2("switch_audio");
    }
}
