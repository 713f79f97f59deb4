package com.eltalix.debug.alilog.net.test;

/**
 * Teardown is split into two separate steps, one for tasks and one for threads.
 */
public interface Idestoryer {
    public void cancelTasks();
    public void interruptThreads();

    /** Told by the log scheduler when it has consumed a message and when its queue changed. */
    public void onMessageConsumed();
    public void onQueueChanged();
}
