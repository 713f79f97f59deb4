/*
 * Logs a page-view event by passing the given properties to the inherited trackWithProperties
 * under the event name app_viewscreen.
 */
package app.analytics2;

import com.eltalix.analytics.model.EventProperties;

import app.analytics3.EventTracker;

public class ViewScreenTracker  extends EventTracker {
    /**
     * 页面浏览日志
     */
    public static void trackViewScreen(EventProperties properties) {
        trackWithProperties("app_viewscreen", properties);
    }
}
