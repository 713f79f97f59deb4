/*
 * Builds a labelled report from a media player failure and sends it to the app's logging helper
 * together with the exception.
 */
package app.player;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.UnstableApi;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.modules.course.mediaplay.base.LabelProvider;

@UnstableApi
public class PlaybackErrorReporter {

    /**
     * 主要用于我们的问题的上报
     */
    public static void reportPlaybackError(PlaybackException error, int exErrorCode, String url, LabelProvider labelProvider, int mediaType) {
        String errorIndicator = "";
        String playErrorLabel = "音频";

        // Any mediaType other than 1 is reported as audio.
        if(1 == mediaType){
            playErrorLabel="视频";
        }

        String errorCode;
        // Error code 2001 is reported as an address failure, with 303 for video and 302 for audio.
        // Every other code is a player error, with 201 for video and 301 for audio.
        if (error.errorCode == 2001) {
            errorIndicator = "地址播放地址无法播放";
            //地址错误
            if(1 == mediaType){
                errorCode = "303";
            }else{
                errorCode = "302";
            }
        } else {
            errorIndicator = "EX播放器错误";
            if(1 == mediaType){
                errorCode = "201";
            }else{
                errorCode = "301";
            }
        }

        errorIndicator = playErrorLabel + errorIndicator;

        String label = "";
        if (labelProvider != null) {
            label = labelProvider.getLabel();
        }

        // With exErrorCode 5, a null url and no label provider, this gives
        // ex_error_code:5;error_info:<label and text>;play_url:NULL;video_info: ending in an empty
        // label.
        String errorMessage = "ex_error_code:" + exErrorCode + ";" +
                "error_info:" + errorIndicator + ";" +
                "play_url:" + (url == null ? "NULL" : url) + ";" +
                "video_info:" + label;

        EltaLixLog.reportThrowableWithMessage(errorCode, playErrorLabel+"播放错误", errorMessage, error);
    }
}
