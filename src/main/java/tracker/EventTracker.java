package tracker;

import com.eltalix.analytics.model.EventProperties;

/**
 * The replay directory's layout-switch click: sends the caller's properties through
 * {@link app.analytics3.EventTracker}. The event name follows the method name ("track"); the tree
 * names no other.
 */
public class EventTracker extends app.analytics3.EventTracker {

    public static void track(EventProperties eventProperties) {
        trackWithProperties("track", eventProperties);
    }
}
