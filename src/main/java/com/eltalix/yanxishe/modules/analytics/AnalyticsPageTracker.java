package com.eltalix.yanxishe.modules.analytics;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Page view ids for analytics, one per page (keyed by the page's class name), made on first use.
 */
public class AnalyticsPageTracker {

    private static final AnalyticsPageTracker INSTANCE = new AnalyticsPageTracker();

    private final Map<String, String> pageViewIds = new HashMap<>();

    public static AnalyticsPageTracker getInstance() {
        return INSTANCE;
    }

    public synchronized String getPageViewId(String pageName) {
        String id = pageViewIds.get(pageName);
        if (id == null) {
            id = UUID.randomUUID().toString();
            pageViewIds.put(pageName, id);
        }
        return id;
    }

    public String getPageId(String pageName) {
        return getPageViewId(pageName);
    }
}
