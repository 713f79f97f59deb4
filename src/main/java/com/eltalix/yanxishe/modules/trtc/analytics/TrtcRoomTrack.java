/*
 * Static helpers that report trtc room analytics events, each pairing one fixed event name with
 * caller-supplied properties.
 */
package com.eltalix.yanxishe.modules.trtc.analytics;

import com.eltalix.analytics.base.TrackUtils;
import com.eltalix.analytics.model.EventProperties;

/**
 * The methods add no properties of their own, so everything an event needs must already be in the
 * passed EventProperties, and changing a name string here changes the event that gets reported.
 */
public class TrtcRoomTrack extends TrackUtils {

    public static void trackViewScreen(EventProperties eventProperties) {
        trackWithProperties("app_viewscreen", eventProperties);
    }

    public static void trackClickCue(EventProperties eventProperties) {
        trackWithProperties("click_cue", eventProperties);
    }

    public static void trackCueExplore(EventProperties eventProperties) {
        trackWithProperties("cue_explore", eventProperties);
    }

    public static void trackViewExposure(EventProperties eventProperties) {
        trackWithProperties("app_view_exposure", eventProperties);
    }

    public static void trackElementClick(EventProperties eventProperties) {
        trackWithProperties("app_element_click", eventProperties);
    }
}
