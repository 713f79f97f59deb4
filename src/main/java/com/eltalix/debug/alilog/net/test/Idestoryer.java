package com.eltalix.debug.alilog.net.test;

/**
 * Teardown is split into two separate steps, one for tasks and one for threads.
 */
public interface Idestoryer {
    public void cancelTasks();
    public void interruptThreads();
}
