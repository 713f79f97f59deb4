package com.eltalix.yanxishe.analytics;

import com.eltalix.analytics.model.EventProperties;

import app.course.analytics.PopEventTracker;

/**
 * The discussion room message list's popup view (its caller sends a "pop_name"):
 * {@link PopEventTracker}'s "pop_view".
 */
public class EventTracker extends PopEventTracker {

    public static void trackPopup(EventProperties eventProperties) {
        trackPopView(eventProperties);
    }
}
