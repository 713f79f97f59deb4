package com.eltalix.debug.klog;

/**
 * Keeps the one listener a debug screen sets for log text (the patch screen shows the text it is
 * handed).
 */
public final class LogDispatcher {

    private static LogListener logListener;

    private LogDispatcher() {
    }

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    public interface LogListener {
        void onLog(String content);
    }
}
