package com.eltalix.debug.klog;

/**
 * {@link EltaLixLog} under the name most of the app's files call it by.
 */
public class DebugLog extends EltaLixLog {

    /**
     * An info line with the caller's tag in front of the message.
     */
    public static void info(String tag, String msg) {
        logInfo(tag + ": " + msg);
    }

    /**
     * A debug line with the caller's tag in front of the message.
     */
    public static void d(String tag, String msg) {
        logDebug(tag + ": " + msg);
    }

    /**
     * A verbose line tracing a step, with the caller's tag in front of the message.
     */
    public static void trace(String tag, String msg) {
        logVerbose(tag + ": " + msg);
    }
}
