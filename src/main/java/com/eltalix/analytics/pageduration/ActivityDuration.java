/*
 * Starts and stops stay-duration timing for an activity in the shared PageDuration singleton,
 * keyed by the provider's fully qualified class name. Null providers, and providers whose
 * autoTrackDuration returns false, are skipped.
 */
package com.eltalix.analytics.pageduration;

public class ActivityDuration extends PageDuration {

    public static void endActivityDuration(IPageDuration pagePropertiesProvider ) {
        if (pagePropertiesProvider == null) {
            return;
        }

        if (!isAutoTrackEnabled(pagePropertiesProvider)) {
            return;
        }
        // Because the key is the class name, two live instances of the same activity class share
        // one timer entry.
        PageDuration.getInstance().endDuration(pagePropertiesProvider.getClass().getName());
    }

    public static void startActivityDuration(IPageDuration pagePropertiesProvider) {
        if (pagePropertiesProvider == null) {
            return;
        }

        if (!isAutoTrackEnabled(pagePropertiesProvider)) {
            return;
        }
        PageDuration.getInstance().startDuration(pagePropertiesProvider.getClass().getName());
    }

}
