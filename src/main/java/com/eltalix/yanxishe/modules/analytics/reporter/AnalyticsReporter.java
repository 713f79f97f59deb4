package com.eltalix.yanxishe.modules.analytics.reporter;

import com.eltalix.analytics.model.EventProperties;

/**
 * Exercise screens' events: each sends one event through {@link app.analytics3.EventTracker}. Event names follow the method names (without a leading "track"/"on", in snake_case); the tree
 * names no others.
 */
public class AnalyticsReporter extends app.analytics3.EventTracker {

    public static void reportExerciseTitleListShown() {
        track2("report_exercise_title_list_shown");
    }

    public static void trackAnswerDetailView(EventProperties eventProperties) {
        trackWithProperties("answer_detail_view", eventProperties);
    }
}
