package com.eltalix.yanxishe.modules.analytics.report;

import com.eltalix.analytics.model.EventProperties;

/**
 * Exercise detail events: each sends one event with the caller's properties through
 * {@link app.analytics3.EventTracker}. Event names follow the method names (without a leading "track"/"on", in snake_case); the tree
 * names no others. The bare {@code report} sends "report".
 */
public class AnalyticsReporter extends app.analytics3.EventTracker {

    public static void report(EventProperties eventProperties) {
        trackWithProperties("report", eventProperties);
    }

    public static void trackExerciseDetailView(EventProperties eventProperties) {
        trackWithProperties("exercise_detail_view", eventProperties);
    }
}
