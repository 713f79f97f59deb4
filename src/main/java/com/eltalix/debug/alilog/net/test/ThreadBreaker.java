package com.eltalix.debug.alilog.net.test;

/**
 * Both teardown steps, and the scheduler's notices, do nothing here.
 */
public class ThreadBreaker implements Idestoryer {
    @Override
    public void cancelTasks() {
    }

    @Override
    public void interruptThreads() {
    }

    @Override
    public void onMessageConsumed() {
    }

    @Override
    public void onQueueChanged() {
    }
}
