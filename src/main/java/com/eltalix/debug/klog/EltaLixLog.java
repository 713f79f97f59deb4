/*
 * Static logging facade. Each log method picks a numeric level and calls dispatchLog, which passes
 * the raw message to an optional weakly held remote listener. When config allows, dispatchLog also
 * prints locally after deriving a tag, a body and the caller's location from the stack.
 * Event-recording methods reorder their arguments into recordEvent, which both logs them at debug
 * level and sends them to a remote event reporter. Exception-report methods build a record from
 * the fingerprint and throwable, then forward the throwable to CrashHandler. The shared static
 * fields useDefaultTag and defaultTag control tag choice for every printed line.
 */
package com.eltalix.debug.klog;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eltalix.debug.Config;

import java.lang.ref.WeakReference;

import log.AliLogReporter;
import com.eltalix.debug.klog.klog.BaseLog;
import com.eltalix.debug.klog.klog.JsonLog;
import app.log.XmlLogger;

/**
 * Use instead of {@link android.util.Log Log}
 */
public class EltaLixLog {

    /**
     * When false, every printed tag becomes defaultTag regardless of the tag passed in; when true,
     * defaultTag is ignored.
     */
    public static boolean useDefaultTag = true;
    public static String defaultTag;

    /**
     * Fixed depth into Thread.getStackTrace for the frame whose class, method and line are
     * printed. It assumes the exact chain public method, dispatchLog, printLog, getLogInfo, so
     * adding or removing a wrapper shifts which frame is reported.
     */
    private static final int STACK_TRACE_INDEX = 6;
    private static final String DEFAULT_TAG = "KLog";
    private static final String LOG_INFO_PREFIX = "[ ";
    private static final String LOG_INFO_SUFFIX = " ] ";
    private static final String NULL_TIPS = "Log with null object";
    private static final String NULL = "null";
    private static final String PARAM = "Param";
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");


    private static String[] getLogInfo(int depth, String tag, Object... objects) {
        StackTraceElement targetElement = Thread.currentThread().getStackTrace()[depth];
        String className = targetElement.getClassName();
        // Example: com.app.ui.Main$1 becomes Main$1.java, and the inner-class check below then
        // cuts it to Main.java.
        String[] classNamez = className.split("\\.");
        if (classNamez.length > 0) {
            className = classNamez[classNamez.length - 1] + ".java";
        }
        if (className.contains("$")) {
            className = className.split("\\$")[0] + ".java";
        }
        String methodName = targetElement.getMethodName();
        int lineNumber = targetElement.getLineNumber();

        // Native frames report a negative line number, so the value is clamped to 0.
        if (lineNumber < 0) {
            lineNumber = 0;
        }
        // The msg argument of dispatchLog arrives here as tag. Format-style calls therefore print
        // their format string as the tag, while their args form the body.
        String customTagPrefix = tag == null ? className : tag;
        // Empty tags fall back to KLog only while useDefaultTag is true. Otherwise defaultTag
        // replaces any tag, even a non-empty one, and may itself be null.
        if (useDefaultTag && TextUtils.isEmpty(customTagPrefix)) {
            customTagPrefix = DEFAULT_TAG;
        } else if (!useDefaultTag) {
            customTagPrefix = defaultTag;
        }
        // A null varargs array, for example logDebugFormat(msg, (Object[]) null), prints the fixed
        // null-object notice instead of a body.
        String objectMsg = objects == null ? NULL_TIPS : getObjectsString(objects);
        String logInfoStr = LOG_INFO_PREFIX + "(" + className + ":" + lineNumber + ")#" + methodName + LOG_INFO_SUFFIX;
        return new String[]{customTagPrefix, objectMsg, logInfoStr};
    }

    private static String getObjectsString(Object... objects) {
        // Example: objects ("a", null) give a newline followed by "Param[0] = a" and "Param[1] =
        // null", each on its own line. A single object prints its toString or null, and no objects
        // give an empty body.
        if (objects.length > 1) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\n");
            for (int i = 0; i < objects.length; i++) {
                Object object = objects[i];
                if (object == null) {
                    stringBuilder.append(PARAM).append("[").append(i).append("]").append(" = ")
                            .append(NULL).append("\n");
                } else {
                    stringBuilder.append(PARAM).append("[").append(i).append("]").append(" = ")
                            .append(object.toString()).append("\n");
                }
            }
            return stringBuilder.toString();
        } else if (objects.length == 0) {
            return "";
        } else {
            Object object = objects[0];
            return object == null ? NULL : object.toString();
        }
    }

    public static boolean isDebugEnabled = false;
    /**
     * Held weakly, so a listener can be garbage collected without being unregistered; once the
     * reference is cleared, remote dispatch is skipped.
     */
    private static WeakReference<LogListener> remoteListener;

    private static void dispatchLog(int logLevel, String msg, Object... objects) {
        // The listener receives the untouched level, msg and objects before any tag or location is
        // derived, whatever IS_SHOW_LOG says.
        if (Config.IS_SHOW_REMOTE_LOG && remoteListener != null && remoteListener.get() != null) {
            remoteListener.get().onLog(logLevel, msg, objects);
        }
        if (Config.IS_SHOW_LOG) {
            printLog(logLevel, msg, objects);
        }
    }

    private static void printLog(int logLevel, String msg, Object[] objects) {
        String[] contents = getLogInfo(STACK_TRACE_INDEX, msg, objects);
        String tag = contents[0];
        String body = contents[1];
        String logInfoStr = contents[2];
        // 1-6 为普通级别，7 为 JSON，8 为 XML
        switch (logLevel) {
            case 7:
                JsonLog.printJson(tag, body, logInfoStr);
                break;
            case 8:
                XmlLogger.printXml(tag, body, logInfoStr);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // The location prefix and body are joined into one message, so the caller position
                // comes before the text.
                BaseLog.printLong(logLevel, tag, logInfoStr + body);
                break;
        }
    }

    public static void reportError(@NonNull String fingerprint, String title, String fingerInfo) {
        // fingerInfo becomes the message of a plain Throwable, set as the cause of an
        // EltaLixException titled with title. This gives the crash dispatcher a throwable to
        // report when the caller has none.
        reportException(fingerprint, title, fingerInfo, new EltaLixException(title, new Throwable(fingerInfo)), null);
    }

    public static void reportErrorChain(@NonNull String fingerprint, String chainList, String title, String fingerInfo) {
        // Same as reportError, except that chainList is passed on and becomes the dis field of the
        // recorded event.
        reportException(fingerprint, title, fingerInfo, new EltaLixException(title, new Throwable(fingerInfo)), chainList);
    }

    public static void reportThrowableWithMessage(@NonNull String fingerprint, String title, String fingerInfo, @NonNull Throwable throwable) {
        reportException(fingerprint, title, fingerInfo, throwable, null);
    }

    /**
     * @param fingerPrint 错误指纹
     * @param title       错误标题
     * @param fingerInfo  指纹信息
     * @param throwable   错误
     */
    public static void reportException(@NonNull String fingerPrint, String title, String fingerInfo, @NonNull Throwable throwable, String chainList) {
        // Arguments are remapped for recordEvent at level 1. fingerPrint becomes the title, and
        // title (or the throwable's simple class name when empty) becomes intentInfo. fingerInfo
        // joined with the class name becomes the extra message; for example, a null fingerInfo
        // with an IOException gives "null>IOException".
        recordEvent(1, chainList, fingerPrint, TextUtils.isEmpty(title) ? throwable.getClass().getSimpleName() : title,
                fingerInfo + ">" + throwable.getClass().getSimpleName(), -1, true);
        if (Config.IS_DEV_DEVICE) {
            throwable.printStackTrace();
        }
        // The throwable is forwarded on every device; only the local stack print is limited to dev
        // devices.
        CrashHandler.reportThrowable(throwable);
    }

    public static void reportThrowableTagged(@NonNull String fingerPrint, String info, @NonNull Throwable throwable) {
        // info is used as the title and fingerInfo is null, so the extra message starts with
        // "null>".
        reportException(fingerPrint, info, null, throwable, null);
    }

    public static void reportThrowableOnly(@NonNull String fingerPrint, @NonNull Throwable throwable) {
        reportException(fingerPrint, null, null, throwable, null);
    }

    public static void logDebugExecute() {
        // Logs the literal word execute, so the output mainly shows the caller location from the
        // prefix.
        dispatchLog(2, null, ("execute"));
    }

    public static void logDebugObject(Object msg) {
        dispatchLog(2, null, msg);
    }

    public static void logDebug(String msg) {
        // A null tag means the caller's class name becomes the printed tag.
        dispatchLog(2, null, (Object) msg);
    }

    public static void logDebugFormat(String msg, Object... args) {
        dispatchLog(2, msg, args);
    }

    public static void logErrorObject(Object msg) {
        dispatchLog(5, null, msg);
    }

    public static void logError(String msg) {
        dispatchLog(5, null, (Object) msg);
    }

    public static void logErrorFormat(String msg, Object... args) {
        dispatchLog(5, msg, args);
    }

    public static void logInfoFormat(String msg, Object... args) {
        dispatchLog(3, msg, args);
    }

    public static void logWarnFormat(String msg, Object... args) {
        dispatchLog(4, msg, args);
    }

    public static void logWtf(String msg) {
        dispatchLog(7, null, (Object) msg);
    }

    public static void logWtfTagged(String dereference, String msg) {
        dispatchLog(7, dereference, (Object) msg);
    }

    /**
     * see {@link CrashHandler#reportThrowable}
     */
    @Deprecated
    public static void logThrowable(Throwable throwable) {
        CrashHandler.reportThrowable(throwable);
    }


    /**
     * @param dis            日志中展示的描述
     * @param title          日志中展示的搜索关键词
     * @param intentInfo     跳转目标地址
     * @param code           返回码
     * @param dataOrExtraMsg 返回的数据或者备注
     * @deprecated see {@link #recordEvent(int, String, String, String, String, int, boolean)}
     */
    @Deprecated
    public static void reportLegacy(int eventID, String dis, int code, String title, String intentInfo, String dataOrExtraMsg) {
        // Arguments shift by one slot: eventID becomes the level, code as text becomes the title,
        // title becomes intentInfo, and intentInfo becomes the extra message.
        recordEvent(eventID, dis, String.valueOf(code), title, intentInfo, -1, false);
    }


    /**
     * @param dis        日志中展示的描述
     * @param title      日志中展示的搜索关键词
     * @param intentInfo 跳转目标地址
     * @param code       返回码
     * @deprecated see {@link #recordEvent(int, String, String, String, String, int, boolean)}
     */
    @Deprecated
    public static void reportLegacyAlt(String dis, int code, String title, String intentInfo, String upload) {
        recordEvent(0, dis, String.valueOf(code), title, intentInfo, -1, false);
    }

    /**
     * 传入精简tag，跳转地址
     */
    public static void recordSimple(@NonNull String simpleTag, String intentInfo) {
        // intentInfo lands in the extra-message slot, leaving recordEvent's intentInfo null.
        recordEvent(0, null, simpleTag, null, intentInfo, -1, true);
    }

    /**
     * 传入精简tag，跳转地址，请求结果标识
     */
    public static void recordWithCode(@NonNull String simpleTag, String intentInfo, int resultTag) {
        // resultTag becomes the numeric code; the other entry points pass -1 when no code is
        // given.
        recordEvent(0, null, simpleTag, intentInfo, null, resultTag, true);
    }

    /**
     * 传入精简tag，描述，跳转地址
     */
    public static void recordWithDetail(@NonNull String simpleTag, String description, String intentInfo) {
        // description fills the intentInfo slot, and intentInfo fills the extra-message slot.
        recordEvent(0, null, simpleTag, description, intentInfo, -1, true);
    }

    /**
     * 传入001、描述、跳转地址、结果标识
     */
    public static void recordWithTagCode(@NonNull String recordTag, String description, String intentInfo, int code) {
        // Unlike the simple variants, description goes into the dis slot, which the reporter
        // receives as a separate argument.
        recordEvent(0, description, recordTag, intentInfo, null, code, true);
    }

    /**
     * 传入001、描述、跳转地址、备注
     */
    public static void recordWithTagDetail(@NonNull String recordTag, String description, String intentInfo, String dataOrExtraMsg) {
        recordEvent(0, description, recordTag, intentInfo, dataOrExtraMsg, -1, true);
    }

    private static void recordEvent(int logLevel, String dis, @NonNull String title, String intentInfo, String dataOrExtraMsg, int code, boolean needUpload) {
        // The title becomes the printed tag, and dis, intentInfo, dataOrExtraMsg and code are
        // printed as Param[0] to Param[3]. This local print still depends on IS_SHOW_LOG, but the
        // reporter call below is not gated by that flag.
        logDebugFormat(title, dis, intentInfo, dataOrExtraMsg, code);
        AliLogReporter.Companion.reportEvent(logLevel, dis, title, intentInfo, dataOrExtraMsg, code);
    }

    public static void logVerboseObject(Object msg) {
        // Level 1 is the lowest of the plain levels that go to BaseLog.printLong.
        dispatchLog(1, null, msg);
    }

    public static void logVerbose(String msg) {
        dispatchLog(1, null, (Object) msg);
    }

    public static void logVerboseFormat(String msg, Object... args) {
        dispatchLog(1, msg, args);
    }

    public static void logInfo(String msg) {
        dispatchLog(3, null, (Object) msg);
    }

    public static void logWarn(String msg) {
        dispatchLog(4, null, (Object) msg);
    }

}
