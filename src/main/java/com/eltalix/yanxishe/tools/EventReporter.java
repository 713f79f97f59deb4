package com.eltalix.yanxishe.tools;

/**
 * Course title clicks: each sends one event through {@link app.analytics3.EventTracker}. Event names
 * follow the method names (in snake_case); the tree names no others.
 */
public class EventReporter extends app.analytics3.EventTracker {

    public static void recordEnroll() {
        track2("record_enroll");
    }

    public static void recordPremiere() {
        track2("record_premiere");
    }

    public static void recordRecommend() {
        track2("record_recommend");
    }
}
