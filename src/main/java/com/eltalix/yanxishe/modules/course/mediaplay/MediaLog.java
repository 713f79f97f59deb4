/*
 * Builds a play-error report for the logger. It picks a label and an error code from the media
 * type and from whether the ExoPlayer error is a source error. It then joins the code, message,
 * URL and listener-supplied video info into one semicolon-separated detail string.
 */
package com.eltalix.yanxishe.modules.course.mediaplay;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.course.mediaplay.base.OnVideoInfoListener;

public class MediaLog {

    /**
     * 上报播放错误
     * @param mediaType 1 为视频，其他为音频
     */
    public static void logPlayError(ExoPlaybackException ex, int exExceptionCode, String playUrl, OnVideoInfoListener videoInfoListener, int mediaType) {
        String type = "音频";
        if (1 == mediaType) {
            type = "视频";
        }

        String errorInfo = "";
        String error_code = "";
        if (ExoPlaybackException.TYPE_SOURCE == ex.type) {
            errorInfo = type + "地址播放地址无法播放";
            // Example: mediaType 1 with a source error gives "303", and any other mediaType gives
            // "302". ex must be non-null, because its type is read.
            error_code = 1 == mediaType ? 303+"" : 302+"";
        } else {
            errorInfo = type + "EX播放器错误";
            error_code = 1 == mediaType ? 201+"" : 301+"";
        }

        String videoInfo = (videoInfoListener != null) ? videoInfoListener.getVideoInfo() : "";
        String detail = "ex_error_code:" + exExceptionCode + ";"
                + "error_info:" + errorInfo + ";"
                + "play_url:" + (playUrl != null ? playUrl : "NULL") + ";"
                + "video_info:" + videoInfo;
        KLog.reportError(error_code, type + "播放错误", detail, ex);
    }

}
