/*
 * Offers start and finish calls equivalent to the dispatcher's startPage and endPage, keying the
 * shared tracker by the page's fully qualified class name and skipping null or non-auto-tracked
 * pages.
 */
package app.analytics.pageduration;

/**
 * 分发page对象到tracker
 */
public class PageDurationReporter extends PageDurationTracker{

  public static void endPageTracking(DurationTrackable trackable) {
    if (trackable == null) {
      return;
    }

    if (!shouldTrackDuration(trackable)) {
      return;
    }
    PageDurationTracker.getInstance().finishTracking(trackable.getClass().getName());
  }

  public static void startPageTracking(DurationTrackable trackable) {
    if (trackable == null) {
      return;
    }

    if (!shouldTrackDuration(trackable)) {
      return;
    }

    PageDurationTracker.getInstance().startTracking(trackable.getClass().getName());
  }
}
