/*
 * Records a start time per page name and, when that page finishes, sends an analytics event named
 * after the page with its start, end and whole-second length. One shared instance, reached through
 * getInstance(), holds the map. startTracking must come before finishTracking for a page, or the
 * finish is ignored.
 */
package app.analytics.pageduration;

import android.text.TextUtils;

import com.eltalix.analytics.model.PageProperties;

import java.util.HashMap;
import java.util.Map;

import com.eltalix.astonmartin.MapUtils;

import app.analytics3.EventTracker;

public class PageDurationTracker {

    /**
     * Maps a page name to its start time in epoch milliseconds; an entry lives from startTracking
     * until finishTracking removes it.
     */
    private final Map<String, Long> pageStartTimes = new HashMap<>();

    protected PageDurationTracker(){
    }

    protected static boolean shouldTrackDuration(DurationTrackable trackable) {
        if (trackable == null) {
            return false;
        }
        return trackable.autoTrackDuration();
    }

    /**
     * The holder class is initialized on the first getInstance() call, which creates the single
     * instance lazily under the JVM's class-initialization guarantees.
     */
    private static class SingletonHolder {
        private static PageDurationTracker instance = new PageDurationTracker();
    }

    public static PageDurationTracker getInstance() {
        return SingletonHolder.instance;
    }

    private void reportDuration(String trackingUid, long startTime, long endTime, long duration) {
        if (TextUtils.isEmpty(trackingUid)) {
            return;
        }

        PageProperties properties = new PageProperties();
        properties.put("start_time",properties.formatMillisTime(startTime));
        properties.put("end_time",properties.formatMillisTime(endTime));
        properties.put("length",duration);
        EventTracker.trackWithProperties(trackingUid, properties);
    }

    protected void finishTracking(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        if (MapUtils.containsKey(pageStartTimes, pageName)) {
            long startTime = pageStartTimes.remove(pageName);
            long endTime = System.currentTimeMillis();
            // Integer division truncates: a start of 1000 and an end of 62500 give 61500 / 1000 =
            // 61 seconds.
            reportDuration(pageName, startTime, endTime, (int) ((endTime - startTime) / 1000));
        }
    }

    protected void startTracking(String pageName) {
        if (this.pageStartTimes == null || TextUtils.isEmpty(pageName)) {
            return;
        }
        this.pageStartTimes.put(pageName, System.currentTimeMillis());
    }
}
