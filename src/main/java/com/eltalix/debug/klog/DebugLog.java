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
}
