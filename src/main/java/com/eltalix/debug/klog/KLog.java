package com.eltalix.debug.klog;

/**
 * The libraries' short logging calls, on top of {@link EltaLixLog}: the first argument is the
 * tag, the rest are printed as numbered params.
 */
public class KLog extends EltaLixLog {

    public static void A(Object msg) {
        logDebugObject(msg);
    }

    public static void D(String tag, Object... objects) {
        logDebugFormat(tag, objects);
    }

    public static void d(String tag, Object... objects) {
        logDebugFormat(tag, objects);
    }

    public static void debug(String tag, Object... objects) {
        logDebugFormat(tag, objects);
    }

    public static void debugValues(String tag, Object... objects) {
        logDebugFormat(tag, objects);
    }

    public static void log(String tag, Object... objects) {
        logDebugFormat(tag, objects);
    }

    public static void logTag(String tag, Object... objects) {
        logDebugFormat(tag, objects);
    }

    public static void logTags(String tag, Object... objects) {
        logDebugFormat(tag, objects);
    }

    public static void logText(String tag, String msg) {
        logDebugFormat(tag, msg);
    }

    public static void logMsg(String msg) {
        logDebug(msg);
    }

    /** The older QQ login's names: a debug line under its tag, and a throwable reported under its tag. */
    public static void logMessage(String tag, String msg) {
        logDebugFormat(tag, msg);
    }

    public static void logThrowable(String tag, Throwable throwable) {
        reportThrowableOnly(tag, throwable);
    }

    public static void info(String tag, Object... objects) {
        logInfoFormat(tag, objects);
    }

    public static void j(String tag, Object... objects) {
        logInfoFormat(tag, objects);
    }

    public static void warn(String tag, Object... objects) {
        logWarnFormat(tag, objects);
    }

    public static void g(String tag, Object... objects) {
        logErrorFormat(tag, objects);
    }

    /** An error line under the older callers' name, as {@link #g}. */
    public static void e(String tag, Object... objects) {
        logErrorFormat(tag, objects);
    }

    /** The same error line for the callers that pass a message alone or several values. */
    public static void error(String tag, Object... objects) {
        logErrorFormat(tag, objects);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        logErrorFormat(tag, msg, throwable);
    }

    public static void errorWithExtra(String tag, String msg, String extra, Throwable throwable) {
        logErrorFormat(tag, msg, extra, throwable);
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        logErrorFormat(tag, msg, throwable);
    }

    public static void logException(String tag, String msg, Throwable throwable) {
        reportThrowableTagged(tag, msg, throwable);
    }

    public static void logException(Throwable throwable) {
        logThrowable(throwable);
    }

    public static void reportError(String fingerprint, String title, String fingerInfo, Throwable throwable) {
        reportThrowableWithMessage(fingerprint, title, fingerInfo, throwable);
    }

    /** The older generation's names: an info line, a debug print and an error report. */
    public static void i(String tag, Object... objects) {
        logInfoFormat(tag, objects);
    }

    public static void print(String tag, Object... objects) {
        logDebugFormat(tag, objects);
    }

    public static void report(String fingerprint, String title, String fingerInfo) {
        reportError(fingerprint, title, fingerInfo);
    }

    /** An event record: the tag, a description and its data (see {@link #recordWithTagDetail}). */
    public static void logEvent(String tag, String msg, String data) {
        recordWithTagDetail(tag, msg, null, data);
    }

    public static void logEvent(String tag, String msg, String intentInfo, String data) {
        recordWithTagDetail(tag, msg, intentInfo, data);
    }

    /** An event record of one course: the course id goes where a record keeps its target. */
    public static void logCourseEvent(String tag, String courseId, String msg, String data) {
        recordWithTagDetail(tag, msg, courseId, data);
    }

    public static void logLiveError(String error, String courseId, String msg, String data) {
        recordWithTagDetail(error, msg, courseId, data);
    }
}
