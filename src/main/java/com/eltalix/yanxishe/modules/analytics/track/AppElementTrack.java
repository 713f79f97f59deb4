package com.eltalix.yanxishe.modules.analytics.track;

import analytics.ElementTrack;

import com.eltalix.analytics.model.EventProperties;

/**
 * The element click and view exposure events of {@link ElementTrack} under the name the older
 * generation's files use.
 */
public class AppElementTrack extends ElementTrack {

    /**
     * Reports the same event as {@link #trackElementClick(EventProperties)}.
     */
    public static void trackClick(EventProperties eventProperties) {
        trackElementClick(eventProperties);
    }

    /**
     * The page view, under the tree's view-screen event name.
     */
    public static void trackPageView(EventProperties eventProperties) {
        trackWithProperties("app_viewscreen", eventProperties);
    }
}
