package analytics;

import com.eltalix.analytics.model.EventProperties;

import app.analytics3.EventTracker;

public class ElementTrack extends EventTracker {
    /**
     * HomeTrack sends the same click and view-exposure names; renaming one side splits the event
     * streams.
     */
    public static void trackElementClick(EventProperties eventProperties) {
        EventTracker.trackWithProperties("app_element_click", eventProperties);
    }


    public static void trackElementExposure(EventProperties eventProperties) {
        EventTracker.trackWithProperties("app_element_exposure", eventProperties);
    }

    public static void trackViewExposure(EventProperties eventProperties) {
        EventTracker.trackWithProperties("app_view_exposure", eventProperties);
    }

    /**
     * The element click under the name the AI summary card's buttons (collect, save, share) report
     * it by; the event name is the tree's element click, as in trackElementClick.
     */
    public static void report(EventProperties eventProperties) {
        EventTracker.trackWithProperties("app_element_click", eventProperties);
    }

}
