package com.eltalix.yanxishe.modules.analytics.track;

import com.eltalix.analytics.model.EventProperties;

import analytics.HomeTrack;

/**
 * The banner click and view events of {@link HomeTrack} under the name and forms the older
 * generation's banners use.
 */
public class BannerTracker extends HomeTrack {

    public static void trackClick(EventProperties eventProperties) {
        trackBannerClick(eventProperties);
    }

    public static void trackShow(EventProperties eventProperties) {
        trackBannerView(eventProperties);
    }

    public static void trackBannerShow(EventProperties eventProperties) {
        trackBannerView(eventProperties);
    }
}
