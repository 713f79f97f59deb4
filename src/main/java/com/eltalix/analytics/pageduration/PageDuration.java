/*
 * Measures how long each page stays on screen. startDuration records the current time under a page
 * name. A later endDuration for the same name removes that entry, computes the whole seconds
 * elapsed and sends an event named after the page. The map lives on one singleton shared by the
 * activity and fragment helpers, and it is a plain HashMap with no locking.
 */
package com.eltalix.analytics.pageduration;

import android.text.TextUtils;

import com.eltalix.analytics.base.TrackUtils;
import com.eltalix.analytics.model.PageProperties;
import com.eltalix.astonmartin.MapUtils;

import java.util.HashMap;
import java.util.Map;

public class PageDuration {

    //统计停留时长
    private final Map<String, Long> startTimes = new HashMap<String, Long>();

    protected PageDuration() {

    }

    protected static boolean isAutoTrackEnabled(IPageDuration pagePropertiesProvider) {
        if (pagePropertiesProvider == null) {
            return false;
        }
        return pagePropertiesProvider.autoTrackDuration();
    }

    public static PageDuration getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Sends the page name as the event, with formatted start and end times plus the length in
     * seconds. Empty names are skipped.
     */
    private void trackDuration(String pageName, long startTime, long endTime, long duration) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        PageProperties properties = new PageProperties();
        properties.put("start_time", properties.formatMillisTime(startTime));
        properties.put("end_time", properties.formatMillisTime(endTime));
        properties.put("length", duration);
        TrackUtils.trackWithProperties(pageName, properties);
    }

    /**
     * An end with no recorded start sends nothing. So does a second end for the same page, because
     * the first end already removed the entry.
     */
    protected void endDuration(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        if (MapUtils.containsKey(startTimes, pageName)) {
            long startTime = startTimes.remove(pageName);
            long endTime = System.currentTimeMillis();
            // Integer division truncates: 2,999 ms gives 2 seconds, and any stay under one second
            // is reported as 0.
            long timeseconds = (int) ((endTime - startTime) / 1000);
            trackDuration(pageName, startTime, endTime, timeseconds);
        }
    }

    protected void startDuration(String pageName) {
        if (startTimes == null) {
            return;
        }
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        // A second start without an end overwrites the first time, so only the later start is
        // measured.
        startTimes.put(pageName, System.currentTimeMillis());
    }

    /**
     * The holder class is not initialized until getInstance first reads it, and class
     * initialization runs once, so one instance is created.
     */
    private static class InstanceHolder {
        private static PageDuration instance = new PageDuration();
    }
}
