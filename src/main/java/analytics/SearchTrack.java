/*
 * Static helpers that report search-page screen views, keyword clicks, and result-page clicks and
 * views. Each one forwards the caller's properties to EventTracker.trackWithProperties under one
 * fixed event name.
 */
package analytics;

import com.eltalix.analytics.model.EventProperties;

import app.analytics3.EventTracker;

public class SearchTrack extends EventTracker {

    /**
     * Emits the same app_viewscreen event as ScreenTrack and ViewScreenTrack.
     */
    public static void trackViewScreen(EventProperties eventProperties) {
        EventTracker.trackWithProperties("app_viewscreen", eventProperties);
    }

    public static void trackSearchKeywordClick(EventProperties eventProperties) {
        EventTracker.trackWithProperties("search_keyword_click", eventProperties);
    }

    public static void trackSearchResultClick(EventProperties eventProperties) {
        EventTracker.trackWithProperties("click_search_result_page", eventProperties);
    }

    public static void trackSearchResultView(EventProperties eventProperties) {
        EventTracker.trackWithProperties("view_search_result_page", eventProperties);
    }
}
