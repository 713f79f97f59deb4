/*
 * Static helpers that forward cue and pop-up interactions to EventTracker.trackWithProperties,
 * each under a fixed event name, with the caller's properties passed through unchanged.
 */
package analytics;

import com.eltalix.analytics.model.EventProperties;

import app.analytics3.EventTracker;

public class CueTrack extends EventTracker {

    public static void trackClickCue(EventProperties eventProperties) {
        EventTracker.trackWithProperties("click_cue", eventProperties);
    }


    public static void trackCueExplore(EventProperties eventProperties) {
        EventTracker.trackWithProperties("cue_explore", eventProperties);
    }

    /**
     * Uses the same pop_click event name as HomeTrack.trackPopClick, so both calls report as one
     * event.
     */
    public static void trackPopClick(EventProperties eventProperties) {
        EventTracker.trackWithProperties("pop_click", eventProperties);
    }

    public static void trackPopView(EventProperties eventProperties) {
        EventTracker.trackWithProperties("pop_view", eventProperties);
    }
}
