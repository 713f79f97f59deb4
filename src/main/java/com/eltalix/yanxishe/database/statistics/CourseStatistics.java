package com.eltalix.yanxishe.database.statistics;

import com.eltalix.yanxishe.modules.data.collect.DataCollector;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps in memory what the recommended course and short-video lists loaded, by list position:
 * the item, its request id, the list it came from and the page. Each item is reported shown once,
 * when its position first comes fully into view; {@link #refresh()} starts over.
 */
public class CourseStatistics {

    private static final Map<Integer, Exposure> EXPOSURES = new HashMap<>();
    private static final Map<String, String> REQUEST_IDS = new HashMap<>();

    private static class Exposure {
        String sourceId;
        String requestId;
        String itemId;
        String from;
        boolean reported;
    }

    public static synchronized void recordShown(int index, String sourceId, String requestId, String itemId, String from) {
        Exposure exposure = new Exposure();
        exposure.sourceId = sourceId;
        exposure.requestId = requestId;
        exposure.itemId = itemId;
        exposure.from = from;
        EXPOSURES.put(index, exposure);
        REQUEST_IDS.put(itemId, requestId);
    }

    public static void saveExposure(int index, String sourceId, String requestId, String itemId, String from) {
        recordShown(index, sourceId, requestId, itemId, from);
    }

    /** The request id the item was loaded with, or "" for an item not recorded. */
    public static synchronized String getRequestId(String itemId) {
        String requestId = REQUEST_IDS.get(itemId);
        return requestId != null ? requestId : "";
    }

    public static synchronized void updateVisibleRange(int first, int last) {
        if (first < 0 || last < first) {
            return;
        }
        for (int i = first; i <= last; i++) {
            Exposure exposure = EXPOSURES.get(i);
            if (exposure != null && !exposure.reported) {
                exposure.reported = true;
                DataCollector.getInstance().report(exposure.requestId, exposure.itemId, exposure.sourceId, "show", exposure.from);
            }
        }
    }

    public static synchronized void refresh() {
        EXPOSURES.clear();
        REQUEST_IDS.clear();
    }
}
