/*
 * Exception whose stack trace is replaced by a list of log lines. resetStackTrace stores a tag and
 * the lines, then rebuilds the trace so that each line appears as a frame when the exception is
 * printed or reported.
 */
package com.eltalix.debug.klog;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 将日志链写入调用栈的异常
 */
public class LogChainCaseThrowable extends Exception {
    private List<String> logChainsList;
    private String tag;

    private StackTraceElement[] createChainStackTrace() {
        StackTraceElement[] newStackTrace = null;
        if (logChainsList != null) {
            newStackTrace = new StackTraceElement[logChainsList.size()];
            for (int i = 0; i < logChainsList.size(); i++) {
                // 每条日志作为一帧：类名 LOG_CHAIN，方法名为 tag，文件名为日志内容，行号为序号
                StackTraceElement element = new StackTraceElement("LOG_CHAIN", tag, logChainsList.get(i), i);
                newStackTrace[i] = element;
            }
        }
        return newStackTrace;
    }

    private void reFillInStackTrace() {
        StackTraceElement[] newStackTrace = createChainStackTrace();
        try {
            // A null or empty list keeps the trace captured at construction; a failure in
            // setStackTrace is only printed.
            if (newStackTrace != null && newStackTrace.length != 0) {
                setStackTrace(newStackTrace);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tag must be non-null, because StackTraceElement rejects a null method name and that
     * constructor runs outside the try.
     */
    public void resetStackTrace(@NonNull String tag, @NonNull List<String> logChainsList) {
        this.logChainsList = logChainsList;
        this.tag = tag;
        reFillInStackTrace();
    }
}
