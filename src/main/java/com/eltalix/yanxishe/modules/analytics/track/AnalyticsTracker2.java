package com.eltalix.yanxishe.modules.analytics.track;

import com.eltalix.analytics.model.EventProperties;

import analytics.SearchTrack;

/**
 * The search holders' events: the result click is that of {@link SearchTrack}
 * ("click_search_result_page"); {@code trackSearchClick} sends "search_click" (its name follows the
 * method name; the tree names no other).
 */
public class AnalyticsTracker2 extends SearchTrack {

    public static void trackSearchClick(EventProperties eventProperties) {
        trackWithProperties("search_click", eventProperties);
    }
}
