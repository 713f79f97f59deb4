/*
 * Filters Media3 playback errors: only network connection failures and timeouts are logged, and
 * the boolean result tells the caller whether the error was handled.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.UnstableApi;

import com.eltalix.debug.klog.EltaLixException;
import com.eltalix.debug.klog.EltaLixLog;

/**
 * 播放错误处理 仅处理网络连接失败与超时
 */

@UnstableApi
public class PlaybackErrorHandler {

    /**
     * A type of 1 labels the log as a video error and any other value as audio; other error codes
     * return false without logging.
     */
    public static boolean handlePlaybackError(PlaybackException e,int type) {
        if(e.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED
                || e.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT) {
            String message = "音频播放错误";
            if(type == 1) {
                message = "视频播放错误";
            }
            EltaLixLog.logThrowable(new EltaLixException(message, e));
            return true;
        }
        return false;
    }
}
