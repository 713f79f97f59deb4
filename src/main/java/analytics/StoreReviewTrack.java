/*
 * Static helpers that report store-review pop-up shows and clicks, plus several cue events. Each
 * passes the caller's properties to EventTracker.trackWithProperties under a fixed event name.
 */
package analytics;

import com.eltalix.analytics.model.EventProperties;

import app.analytics3.EventTracker;

public class StoreReviewTrack extends EventTracker {
    public static void trackStoreReviewPopupClick(EventProperties eventProperties) {
        EventTracker.trackWithProperties("store_review_popup_click", eventProperties);
    }


    public static void trackStoreReviewPopupShow(EventProperties eventProperties) {
        EventTracker.trackWithProperties("store_review_popup_show", eventProperties);
    }

    /**
     * Emits the same click_cue event as CueTrack.trackClickCue, which is a different name from the
     * cue_click sent by trackCueClick.
     */
    public static void trackClickCue(EventProperties eventProperties) {
        EventTracker.trackWithProperties("click_cue", eventProperties);
    }

    public static void trackCueExplore(EventProperties eventProperties) {
        EventTracker.trackWithProperties("cue_explore", eventProperties);
    }

    public static void trackCueClick(EventProperties eventProperties) {
        EventTracker.trackWithProperties("cue_click", eventProperties);
    }

    /**
     * Emits cue_explore exactly as trackCueExplore does, so the two methods are interchangeable.
     */
    public static void trackCueExploreRepeat(EventProperties eventProperties) {
        EventTracker.trackWithProperties("cue_explore", eventProperties);
    }
}
