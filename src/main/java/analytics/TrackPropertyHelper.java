/*
 * Page-property accessors that ignore their argument: the three getters return null, and
 * withPageProperties returns the passed properties object as is. Callers must therefore handle
 * null page fields.
 */
package analytics;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.analytics.track.ITrackPageProperties;

public final class TrackPropertyHelper {


    public static String getPageType(ITrackPageProperties trackPageProperties) {
        return null;
    }

    public static String getPageId(ITrackPageProperties trackPageProperties) {
        return null;
    }

    public static String getPageName(ITrackPageProperties trackPageProperties) {
        return null;
    }

    public static EventProperties withPageProperties(ITrackPageProperties trackPageProperties, EventProperties eventProperties) {
        return eventProperties;
    }
}
