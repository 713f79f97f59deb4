package com.eltalix.yanxishe.track;

import com.eltalix.analytics.model.EventProperties;

/**
 * The classmate circle's screen view: the view-screen event of {@link analytics.EventTracker}
 * ("app_viewscreen").
 */
public class MateCircleTrack extends analytics.EventTracker {

    public static void trackViewScreenEvent(EventProperties eventProperties) {
        trackViewScreen(eventProperties);
    }
}
