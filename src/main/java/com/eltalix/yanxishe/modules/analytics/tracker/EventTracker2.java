package com.eltalix.yanxishe.modules.analytics.tracker;

import com.eltalix.analytics.model.EventProperties;

/**
 * The spread (disseminate) screens' events: each sends one event with the caller's properties through
 * {@link app.analytics3.EventTracker}. Event names follow the method names (without a leading "track"/"on", in snake_case); the tree
 * names no others.
 */
public class EventTracker2 extends app.analytics3.EventTracker {

    public static void trackDisseminateShow(EventProperties eventProperties) {
        trackWithProperties("disseminate_show", eventProperties);
    }

    public static void trackShare(EventProperties eventProperties) {
        trackWithProperties("share", eventProperties);
    }

    public static void trackShareClick() {
        track2("share_click");
    }

    public static void trackSkuClick(EventProperties eventProperties) {
        trackWithProperties("sku_click", eventProperties);
    }
}
