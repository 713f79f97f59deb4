package com.eltalix.yanxishe.modules.analytics.helper;

import com.eltalix.analytics.model.EventProperties;

/**
 * Course-list events: each sends one event through {@link app.analytics3.EventTracker}. Event names follow the method names (without a leading "track"/"on", in snake_case); the tree
 * names no others.
 */
public class AnalyticsHelper extends app.analytics3.EventTracker {

    public static void onEnrollClicked() {
        track2("enroll_clicked");
    }

    public static void trackLabelMoreClick(EventProperties eventProperties) {
        trackWithProperties("label_more_click", eventProperties);
    }
}
