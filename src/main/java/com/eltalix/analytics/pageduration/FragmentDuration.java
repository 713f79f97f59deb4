/*
 * Maps fragment visibility callbacks onto the shared PageDuration timer: becoming shown or visible
 * starts timing, and becoming hidden or invisible ends it and reports the elapsed seconds. Each
 * public method first skips null providers and providers with auto-tracking off. Both paths then
 * key the timer by the provider's class name. A start overwrites any earlier start for that name,
 * and an end with no matching start sends nothing.
 */
package com.eltalix.analytics.pageduration;

public class FragmentDuration extends PageDuration {

    private static String getPageName(IPageDuration pagePropertiesProvider) {
        if (pagePropertiesProvider == null) {
            return null;
        }
        return pagePropertiesProvider.getClass().getName();
    }

    /**
     * isHidden false means the fragment just became visible, so timing starts; true ends it.
     */
    public static void onFragmentHiddenChanged(IPageDuration pagePropertiesProvider, boolean isHidden) {
        if (pagePropertiesProvider == null) {
            return;
        }
        if (!isAutoTrackEnabled(pagePropertiesProvider)) {
            return;
        }
        if (!isHidden) {
            startDuration(pagePropertiesProvider);
        } else {
            endDuration(pagePropertiesProvider);
        }
    }

    /**
     * The private helpers do not check autoTrackDuration. Every public caller does that check
     * before calling them.
     */
    private static void endDuration(IPageDuration pagePropertiesProvider) {
        if (pagePropertiesProvider == null) {
            return;
        }
        String pageName = getPageName(pagePropertiesProvider);
        PageDuration.getInstance().endDuration(pageName);
    }

    private static void startDuration(IPageDuration pagePropertiesProvider) {
        if (pagePropertiesProvider == null) {
            return;
        }
        String pageName = getPageName(pagePropertiesProvider);
        PageDuration.getInstance().startDuration(pageName);
    }

    public static void onFragmentHidden(IPageDuration pagePropertiesProvider) {
        if (pagePropertiesProvider == null) {
            return;
        }
        if (!isAutoTrackEnabled(pagePropertiesProvider)) {
            return;
        }
        endDuration(pagePropertiesProvider);
    }

    public static void onFragmentShown(IPageDuration pagePropertiesProvider) {
        if (pagePropertiesProvider == null) {
            return;
        }
        if (!isAutoTrackEnabled(pagePropertiesProvider)) {
            return;
        }

        startDuration(pagePropertiesProvider);
    }

    /**
     * Works like onFragmentHiddenChanged with the flag inverted: visible starts timing and not
     * visible ends it.
     */
    public static void onFragmentVisibleChanged(IPageDuration pagePropertiesProvider, boolean isVisibleToUser) {
        if (pagePropertiesProvider == null) {
            return;
        }
        if (!isAutoTrackEnabled(pagePropertiesProvider)) {
            return;
        }
        if (isVisibleToUser) {
            startDuration(pagePropertiesProvider);
        } else {
            endDuration(pagePropertiesProvider);
        }
    }
}
