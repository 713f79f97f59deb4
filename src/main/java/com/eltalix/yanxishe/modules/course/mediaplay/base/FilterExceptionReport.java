/*
 * Decides whether an ExoPlayer error is a source error caused by a refused connection or a socket
 * timeout, and if so reports it as its own exception under an audio or video title. Callers treat
 * a true result as a sign to skip their generic error report.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.eltalix.debug.klog.EltaLixException;
import com.eltalix.debug.klog.KLog;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class FilterExceptionReport {
    /**
     * 连接异常或超时单独上报，返回 true 表示已处理
     * @param mediaType 1 为视频，其他为音频
     */
    public static boolean reportConnectionError(ExoPlaybackException ex, int mediaType) {
        boolean isConnectionError = false;
        if (ex != null) {
            if (ExoPlaybackException.TYPE_SOURCE == ex.type) {
                IOException sourceException = ex.getSourceException();
                // Only the direct cause of the source IOException is checked. A null ex, another
                // error type or a missing cause all give false.
                if (sourceException != null && sourceException.getCause() != null) {
                    Throwable cause = sourceException.getCause();
                    isConnectionError = (cause instanceof ConnectException || cause instanceof SocketTimeoutException);
                }
            }
        }

        if (isConnectionError) {
            String title = (1 == mediaType) ? "视频播放错误" : "音频播放错误";
            EltaLixException hde = new EltaLixException(title, ex);
            KLog.reportException(hde);
        }

        return isConnectionError;
    }
}
