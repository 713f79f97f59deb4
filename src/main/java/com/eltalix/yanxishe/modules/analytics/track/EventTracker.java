package com.eltalix.yanxishe.modules.analytics.track;

import com.eltalix.analytics.model.EventProperties;

/**
 * The older screens' events of this package. The banner calls are those of {@link BannerTracker}
 * ({@code trackBannerClick}, {@code trackBannerShow}: "banner_click", "banner_view"), the element
 * click that of {@link analytics.EventTracker} ("app_element_click"); each other method sends one
 * event with the caller's properties. Their event names follow the method names (without a leading
 * "track", in snake_case; the bare {@code track} sends "track"); the tree names no others.
 */
public class EventTracker extends BannerTracker {

    public static void track(EventProperties eventProperties) {
        trackWithProperties("track", eventProperties);
    }

    public static void trackClick(EventProperties eventProperties) {
        trackWithProperties("click", eventProperties);
    }

    public static void trackElementClick(EventProperties eventProperties) {
        analytics.EventTracker.trackElementClick(eventProperties);
    }

    public static void trackExposure(EventProperties eventProperties) {
        trackWithProperties("exposure", eventProperties);
    }

    public static void trackPageView(EventProperties eventProperties) {
        trackWithProperties("page_view", eventProperties);
    }

    public static void trackShare(EventProperties eventProperties) {
        trackWithProperties("share", eventProperties);
    }

    public static void trackShareWay(EventProperties eventProperties) {
        trackWithProperties("share_way", eventProperties);
    }

    public static void trackTabView(EventProperties eventProperties) {
        trackWithProperties("tab_view", eventProperties);
    }
}
