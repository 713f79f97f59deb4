package app.callback3;

/**
 * Told by a log message queue when it has consumed a message and when its content changed.
 */
public interface Callback2 {

    void onMessageConsumed();

    void onQueueChanged();
}
