/*
 * Reports a screen view under app_viewscreen, the same event name that ScreenTrack and SearchTrack
 * use.
 */
package analytics;

import com.eltalix.analytics.model.EventProperties;

import app.analytics3.EventTracker;

public class ViewScreenTrack extends EventTracker {
    public static void trackViewScreen(EventProperties eventProperties) {
        EventTracker.trackWithProperties("app_viewscreen", eventProperties);
    }
}
