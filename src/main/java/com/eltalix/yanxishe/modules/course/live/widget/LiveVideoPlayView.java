/*
 * Plays recorded video on demand through a Tencent TXVodPlayer drawn into this view and passes
 * player events to the livePlayEvent callbacks of BaseLivePlayView. startPlay records a resume
 * position and starts the URL. When the player reports playback start, the listener seeks to that
 * position, or reports the video as finished if the position is within endThreshold of the end.
 * seekTo seeks at once while playing; otherwise it stores the position for the next start. The
 * overridden start, stop and destroy methods call the base class before acting on the player.
 */
package com.eltalix.yanxishe.modules.course.live.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;

public class LiveVideoPlayView extends BaseLivePlayView {

    private TXVodPlayer vodPlayer;

    /**
     * Resume position in milliseconds; 0 means no seek on start.
     */
    private long startPosition = 0;
    /**
     * Ten seconds in milliseconds; a resume point closer than this to the end is treated as the
     * end.
     */
    private long endThreshold = 10*1000;

    public LiveVideoPlayView(Context context) {
        super(context);
        initPlayer();
    }

    public LiveVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    private void initPlayer() {
        vodPlayer = new TXVodPlayer(context);
        vodPlayer.setPlayerView(this);
        vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        VodEventListener vodEventListener = new VodEventListener();
        vodPlayer.setVodListener(vodEventListener);
    }

    @Override
    public void startPlay(String url, long startPosition) {
        super.startPlay(url, startPosition);
        this.startPosition = startPosition;
        if (vodPlayer != null) {
            TXVodPlayConfig config = new TXVodPlayConfig();
            // Hardware decoding and a fresh default config are applied on every start.
            vodPlayer.enableHardwareDecode(true);
            vodPlayer.setConfig(config);
            vodPlayer.startVodPlay(url);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        super.setPlayWhenReady(playWhenReady);
        stopPlay(playWhenReady);
    }

    @Override
    public void destroy() {
        // The base cleanup runs first. Then the player is stopped with its last frame cleared, its
        // listener is detached and the reference is dropped, so later calls skip it.
        super.destroy();
        if (vodPlayer != null) {
            vodPlayer.stopPlay(true);
            vodPlayer.setVodListener(null);
            vodPlayer = null;
        }
        onDestroy();
    }

    @Override
    public boolean isPlaying() {
        if (vodPlayer != null) {
            return vodPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Takes milliseconds. While playing it seeks at once, converting to seconds, so 90000 becomes
     * 90.0; otherwise it keeps the value as the resume point.
     */
    public void seekTo(long playSeconds) {
        if (isPlaying()) {
            if (vodPlayer != null) {
                vodPlayer.seek(playSeconds / 1000f);
            }
        } else {
            startPosition = playSeconds;
        }
    }

    @Override
    public void stopPlay(boolean clearLastFrame) {
        super.stopPlay(clearLastFrame);
        if (vodPlayer != null) {
            vodPlayer.stopPlay(clearLastFrame);
        }
    }

    private class VodEventListener implements ITXVodPlayListener {

        @Override
        public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {
            switch (event) {
                // A disconnect is reported at once as an error, without any retry.
                case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                    if (livePlayEvent != null) {
                        livePlayEvent.onPlayError(bundle);
                    }
                    break;
                case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                    if (livePlayEvent != null){
                        livePlayEvent.onPlayPrepared();
                    }
                    // 跳到上次的位置，离结尾太近则直接视为播放结束
                    long duration = (long) (player.getDuration() * 1000);
                    // Example: a 600-second video gives 600000. With endThreshold at 10000, a
                    // resume point of 120000 is below 590000 and is sought to, while 595000 calls
                    // onPlayEnd instead.
                    if (startPosition != 0) {
                        if (startPosition < duration - endThreshold) {
                            seekTo(startPosition);
                            // Cleared after seeking so that a later begin event does not seek
                            // again.
                            startPosition = 0;
                        } else {
                            if (livePlayEvent != null){
                                livePlayEvent.onPlayEnd();
                            }
                        }
                    }

                    break;
                case TXLiveConstants.PLAY_EVT_PLAY_END:
                    if (livePlayEvent != null){
                        livePlayEvent.onPlayEnd();
                    }
                    break;
                case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                    if (livePlayEvent != null) {
                        livePlayEvent.onLoading();
                    }
                    break;
                case TXLiveConstants.PLAY_WARNING_RECV_DATA_LAG:
                    if (livePlayEvent != null) {
                        livePlayEvent.onReceiveDataLag(bundle);
                    }
                    break;
                case TXLiveConstants.PLAY_WARNING_VIDEO_PLAY_LAG:
                    if (livePlayEvent != null) {
                        livePlayEvent.onVideoPlayLag(bundle);
                    }
                    break;
                case TXLiveConstants.PLAY_WARNING_HW_ACCELERATION_FAIL:
                    if (livePlayEvent != null) {
                        livePlayEvent.onHardwareDecodeFail(bundle);
                    }
                    break;
                default:
                    // Events not handled above are passed on unchanged with their code and bundle.
                    if (livePlayEvent != null){
                        livePlayEvent.onPlayEvent(event, bundle);
                    }
                    break;
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer player, Bundle bundle) {
            if (livePlayEvent != null){
                livePlayEvent.onNetStatus(bundle);
            }
        }
    }
    
}
