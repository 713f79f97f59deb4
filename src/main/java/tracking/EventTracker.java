package tracking;

import com.eltalix.analytics.model.EventProperties;

/**
 * The TV card's element click (its caller reports it as one): the element-click event of
 * {@link analytics.EventTracker} ("app_element_click").
 */
public class EventTracker extends analytics.EventTracker {

    public static void trackClick(EventProperties eventProperties) {
        trackElementClick(eventProperties);
    }
}
