package com.eltalix.yanxishe.tracking;

import com.eltalix.analytics.model.EventProperties;

import app.course.analytics.PopEventTracker;

/**
 * The discussion room dialogs' popup events (their callers send a "pop_name"): a popup's view or show
 * is {@link PopEventTracker}'s "pop_view", a click in it "pop_click".
 */
public class EventTracker extends PopEventTracker {

    public static void trackClick(EventProperties eventProperties) {
        trackPopClick(eventProperties);
    }

    public static void trackPopupClick(EventProperties eventProperties) {
        trackPopClick(eventProperties);
    }

    public static void trackPopupShow(EventProperties eventProperties) {
        trackPopView(eventProperties);
    }

    public static void trackView(EventProperties eventProperties) {
        trackPopView(eventProperties);
    }
}
