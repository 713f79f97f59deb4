package com.eltalix.yanxishe.modules.company.analytics;

import com.eltalix.analytics.model.EventProperties;

/**
 * Company page event: sends one event with the caller's properties through
 * {@link app.analytics3.EventTracker}. Event names follow the method names (without a leading "track"/"on", in snake_case); the tree
 * names no others.
 */
public class PageAnalytics extends app.analytics3.EventTracker {

    public static void trackPageShow(EventProperties eventProperties) {
        trackWithProperties("page_show", eventProperties);
    }
}
