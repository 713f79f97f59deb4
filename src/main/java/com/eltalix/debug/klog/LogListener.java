package com.eltalix.debug.klog;

/**
 * The interface Log listener.
 */
public interface LogListener {
    /**
     * Log.
     *
     * @param priority the log level
     * @param tag      the tag
     * @param msg      the msg
     */
    void onLog(int priority, String tag, Object[] msg);
}
