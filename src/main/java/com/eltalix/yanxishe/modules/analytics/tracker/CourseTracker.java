package com.eltalix.yanxishe.modules.analytics.tracker;

import com.eltalix.analytics.model.EventProperties;

/**
 * Study search course events: each sends one event with the caller's properties through
 * {@link app.analytics3.EventTracker}. Event names follow the method names (without a leading "track"/"on", in snake_case); the tree
 * names no others.
 */
public class CourseTracker extends app.analytics3.EventTracker {

    public static void trackCourseClick(EventProperties eventProperties) {
        trackWithProperties("course_click", eventProperties);
    }

    public static void trackCourseView(EventProperties eventProperties) {
        trackWithProperties("course_view", eventProperties);
    }
}
