package com.eltalix.debug.alilog.net.test;

/**
 * Both teardown steps do nothing here.
 */
public class ThreadBreaker implements Idestoryer {
    @Override
    public void cancelTasks() {
    }

    @Override
    public void interruptThreads() {
    }
}
