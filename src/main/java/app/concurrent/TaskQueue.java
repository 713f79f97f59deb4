package app.concurrent;

/**
 * Runs the tasks handed to it; dispatch answers false when a task was not taken.
 */
public interface TaskQueue {
    boolean dispatch(Runnable task);

    /** True while the queue cannot start another task at once. */
    boolean isSaturated();
}
