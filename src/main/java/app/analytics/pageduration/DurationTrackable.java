package app.analytics.pageduration;

/**
 * Implemented by those pages which need tracking the page duration
 */
public interface DurationTrackable {
  /**
   * @return whether the duration of this page should be tracked automatically
   */
  boolean autoTrackDuration();
}
