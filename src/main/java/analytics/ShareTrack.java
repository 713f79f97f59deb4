/*
 * Static helpers that report a share-button click and the choice of share method. Each passes the
 * caller's properties to EventTracker.trackWithProperties under a fixed event name.
 */
package analytics;

import com.eltalix.analytics.model.EventProperties;

import app.analytics3.EventTracker;

public class ShareTrack extends EventTracker {

    public static void trackShareClick(EventProperties eventProperties) {
        EventTracker.trackWithProperties("share_click", eventProperties);
    }


    public static void trackShareWayClick(EventProperties eventProperties) {
        EventTracker.trackWithProperties("share_way_click", eventProperties);
    }
}
