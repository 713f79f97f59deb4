package com.eltalix.yanxishe.tracker;

import com.eltalix.analytics.model.EventProperties;

import app.course.analytics.PopEventTracker;

/**
 * The discussion room tip dialogs' popup events (their callers send a "pop_name"): a popup's exposure
 * is {@link PopEventTracker}'s "pop_view", a click in it "pop_click".
 */
public class EventTracker extends PopEventTracker {

    public static void trackClick(EventProperties eventProperties) {
        trackPopClick(eventProperties);
    }

    public static void trackExposure(EventProperties eventProperties) {
        trackPopView(eventProperties);
    }
}
