/*
 * Static helpers that report home-screen element clicks, view exposures, banner events, search-box
 * clicks and pop-up events. Each one passes the caller's properties to
 * EventTracker.trackWithProperties under a fixed event name. Element clicks and view exposures use
 * the same event names as ElementTrack, so the properties are all that tells these events apart.
 */
package analytics;

import com.eltalix.analytics.model.EventProperties;

import app.analytics3.EventTracker;

public class HomeTrack extends EventTracker {
    public static void trackHomeElementClick(EventProperties eventProperties) {
        EventTracker.trackWithProperties("app_element_click", eventProperties);
    }

    public static void trackHomeViewExposure(EventProperties eventProperties) {
        EventTracker.trackWithProperties("app_view_exposure", eventProperties);
    }


    public static void trackBannerClick(EventProperties eventProperties) {
        EventTracker.trackWithProperties("banner_click", eventProperties);
    }

    public static void trackBannerView(EventProperties eventProperties) {
        EventTracker.trackWithProperties("banner_view", eventProperties);
    }

    public static void trackSearchBoxClick(EventProperties eventProperties) {
        EventTracker.trackWithProperties("click_search_box", eventProperties);
    }

    public static void trackPopClick(EventProperties eventProperties) {
        EventTracker.trackWithProperties("pop_click", eventProperties);
    }

    /**
     * Delegates to trackPopViewEvent, so both entry points emit the same pop_view event.
     */
    public static void trackPopView(EventProperties eventProperties) {
        trackPopViewEvent(eventProperties);
    }


    public static void trackPopViewEvent(EventProperties eventProperties) {
        EventTracker.trackWithProperties("pop_view", eventProperties);
    }
}
