/*
 * Sends popup view and popup click analytics events through the inherited trackWithProperties,
 * each under a fixed event name with properties built by the caller.
 */
package app.course.analytics;

import app.analytics3.EventTracker;

import com.eltalix.analytics.model.EventProperties;

/**
 * pop埋点
 */

public class PopEventTracker extends EventTracker {


    /**
     * 埋点 弹窗浏览
     */
    public static void trackPopView(EventProperties p) {
        trackWithProperties("pop_view", p);
    }

    /**
     * 埋点 弹窗点击
     */
    public static void trackPopClick(EventProperties p) {
        trackWithProperties("pop_click", p);
    }
}
