/*
 * Declares one callback, refresh2, for implementers to run when asked to refresh.
 */
package welcome;

public interface Refreshable {
    void refresh2();
}
