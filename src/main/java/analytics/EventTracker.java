package analytics;

import com.eltalix.analytics.model.EventProperties;

/**
 * Static helpers that send a fixed event name with the caller's properties through
 * trackWithProperties.
 */
public class EventTracker extends app.analytics3.EventTracker {

    /**
     * 点击类事件使用此接口上报
     */
    public static void trackElementClick(EventProperties eventProperties) {
        trackWithProperties("app_element_click", eventProperties);
    }

    /**
     * 页面事件使用此接口上报
     */
    public static void trackViewScreen(EventProperties eventProperties) {
        trackWithProperties("app_viewscreen", eventProperties);
    }

    /**
     * 搜索关键字
     */
    public static void trackSearchKeyword(EventProperties eventProperties) {
        trackWithProperties("search_keyword_click", eventProperties);
    }

    /**
     * Reports the same event as {@link #trackElementClick(EventProperties)}.
     */
    public static void trackElementClickLegacy(EventProperties eventProperties) {
        trackWithProperties("app_element_click", eventProperties);
    }

    /**
     * Reports the same event as {@link #trackElementClick(EventProperties)} (the member live card's
     * operate click).
     */
    public static void track(EventProperties eventProperties) {
        trackWithProperties("app_element_click", eventProperties);
    }
}
