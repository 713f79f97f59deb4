/*
 * Lets a page opt in or out of automatic duration tracking.
 */
package com.eltalix.analytics.pageduration;

public interface IPageDuration {

    boolean autoTrackDuration();
}
