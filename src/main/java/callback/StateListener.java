/*
 * Listener told when something starts and when it stops.
 */
package callback;

public interface StateListener {
    void onStart();
    void onStop();
}
