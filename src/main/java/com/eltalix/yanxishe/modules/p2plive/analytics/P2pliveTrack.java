/*
 * Static helpers that report live-room analytics events, each as a fixed event name plus
 * caller-supplied properties, through TrackUtils.trackWithProperties.
 */
package com.eltalix.yanxishe.modules.p2plive.analytics;

import com.eltalix.analytics.base.TrackUtils;
import com.eltalix.analytics.model.EventProperties;

public class P2pliveTrack extends TrackUtils {

    private static final String SSLIVE_PAGE_VIEW = "sslive_page_view";

    public static void trackPageView(EventProperties properties) {
        trackWithProperties(SSLIVE_PAGE_VIEW, properties);
    }


    /**
     * 点击cue
     */
    public static void trackClickCue(EventProperties properties) {
        // The event name is passed inline here and in trackCueExplore, unlike the page-view event,
        // which uses a constant.
        trackWithProperties("click_cue", properties);
    }

    /**
     * cue展示
     */
    public static void trackCueExplore(EventProperties properties) {
        trackWithProperties("cue_explore", properties);
    }
}
