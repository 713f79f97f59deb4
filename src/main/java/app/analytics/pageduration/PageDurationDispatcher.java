/*
 * Maps page visibility events to start and finish calls on the shared PageDurationTracker
 * instance, keyed by the page object's fully qualified class name. Every public entry drops null
 * pages and pages whose autoTrackDuration() is false before delegating.
 */
package app.analytics.pageduration;

/**
 * 分发page对象到tracker
 */
public class PageDurationDispatcher extends PageDurationTracker {

  /**
   * Keyed by class, so two live instances of one page class share a single start time, and a
   * second start overwrites the first.
   */
  private static String getPageName(DurationTrackable trackable) {
    if (trackable == null) {
      return null;
    }
    return trackable.getClass().getName();
  }

  /**
   * hidden false starts the timer and hidden true finishes it; trackPageInverted takes the
   * opposite flag.
   */
  public static void trackPage(DurationTrackable trackable, boolean hidden) {
    if (trackable == null) return;

    if (!shouldTrackDuration(trackable)) {
      return;
    }

    if (!hidden) {
      startTrackingPage(trackable);
    } else {
      endTrackingPage(trackable);
    }
  }

  private static void endTrackingPage(DurationTrackable trackable) {
    if (trackable == null) return;

    String pageName = getPageName(trackable);
    PageDurationTracker.getInstance().finishTracking(pageName);
  }

  private static void startTrackingPage(DurationTrackable trackable) {
    if (trackable == null) return;

    String pageName = getPageName(trackable);
    PageDurationTracker.getInstance().startTracking(pageName);
  }

  public static void endPage(DurationTrackable trackable) {
    if (trackable == null) return;

    if (!shouldTrackDuration(trackable)) {
      return;
    }
    endTrackingPage(trackable);
  }

  public static void startPage(DurationTrackable trackable) {
    if (trackable == null) return;

    if (!shouldTrackDuration(trackable)) {
      return;
    }
    startTrackingPage(trackable);
  }

  public static void trackPageInverted(DurationTrackable trackable, boolean visible) {
    if (trackable == null) return;

    if (!shouldTrackDuration(trackable)) {
      return;
    }
    if (visible) {
      startTrackingPage(trackable);
    } else {
      endTrackingPage(trackable);
    }
  }
}
