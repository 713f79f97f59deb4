package com.eltalix.yanxishe.modules.analytics.tracker;

/**
 * User portrayal events: each sends one event through {@link app.analytics3.EventTracker}. Event names follow the method names (without a leading "track"/"on", in snake_case); the tree
 * names no others.
 */
public class AnalyticsEvents extends app.analytics3.EventTracker {

    public static void trackPortrayalComplete() {
        track2("portrayal_complete");
    }

    public static void trackPortrayalIgnore() {
        track2("portrayal_ignore");
    }

    public static void trackPortrayalShow() {
        track2("portrayal_show");
    }
}
