package com.eltalix.yanxishe.modules.data.collect;

import com.eltalix.analytics.model.EventProperties;

import app.analytics3.EventTracker;

/**
 * Reports what a recommended list showed or had clicked: one "data_collect" event a call, sent
 * through the app's event tracker with the item's request id, the item, the list it came from,
 * the action ("show", "click") and the page.
 */
public class DataCollector {

    private static final DataCollector INSTANCE = new DataCollector();

    public static DataCollector getInstance() {
        return INSTANCE;
    }

    public void report(String requestId, String itemId, String sourceId, String action, String from) {
        EventProperties properties = new EventProperties();
        properties.put("request_id", requestId);
        properties.put("item_id", itemId);
        properties.put("source_id", sourceId);
        properties.put("action", action);
        properties.put("from", from);
        EventTracker.trackWithProperties("data_collect", properties);
    }
}
