/*
 * Plays a live FLV stream through a Tencent TXLivePlayer drawn into this view and passes the
 * player's events to the livePlayEvent callbacks of BaseLivePlayView. startPlay stores the URL,
 * and startPlayback applies the DNS mode and connect config before starting, so the retry path can
 * restart the same URL. On a network disconnect, the listener switches between custom HTTP DNS and
 * the default resolver and restarts, up to maxRetry times, before it reports an error. On Android
 * 8.0 and later, a layout listener keeps the activity's picture-in-picture source rectangle
 * matched to this view. After destroy the player reference is null, so later calls skip the
 * player.
 */
package com.eltalix.yanxishe.modules.course.live.widget;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;

import app.settings2.AppPrefs;

import com.eltalix.yanxishe.base.BaseVideoPlayActivity;
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;

public class LiveFlowPlayView extends BaseLivePlayView {

    private String playUrl;

    /**
     * Number of reconnect attempts allowed per failure streak; retryCount is cleared on a
     * successful connect, on playback start and after the error is reported.
     */
    private int maxRetry = 2;
    private int retryCount;
    /**
     * The starting DNS mode comes from app preferences. It is flipped on each retry, and the last
     * flipped value is kept for later starts.
     */
    private boolean customDnsEnabled = AppPrefs.shouldUseVideoIpDns();

    private TXLivePlayer player;

    public LiveFlowPlayView(Context context) {
        super(context);
        initPlayer();
    }

    public LiveFlowPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    private void initPlayer() {
        player = new TXLivePlayer(context);
        player.setPlayerView(this);
        player.enableHardwareDecode(true);
        player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        PlayEventListener playEventListener = new PlayEventListener();
        player.setPlayListener(playEventListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only real bound changes update the picture-in-picture params, using the view's
            // global visible rectangle as the source hint.
            addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
                    Rect rect = new Rect();
                    getGlobalVisibleRect(rect);
                    Activity activity = WidgetBinder.findActivity(context);
                    // Setting params on a finishing or destroyed activity is skipped.
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        PictureInPictureParams.Builder options = new PictureInPictureParams.Builder().setSourceRectHint(rect);
                        // Only a BaseVideoPlayActivity adds its own picture-in-picture control
                        // actions; other activities get the rectangle hint alone.
                        if (activity instanceof BaseVideoPlayActivity) {
                            options.setActions(((BaseVideoPlayActivity) activity).createPicInPicControllerAction());
                        }
                        activity.setPictureInPictureParams(options.build());
                    }
                }
            });
        }
    }

    @Override
    public void startPlay(String url, long startPosition) {
        // The start position is not used here; the URL is kept so that retries can restart it.
        this.playUrl = url;
        startPlayback();
    }

    public void startPlayback() {
        // Set on the static TXLiveBase before each start, so a DNS mode flipped by a retry applies
        // to the reconnect.
        TXLiveBase.enableCustomHttpDNS(customDnsEnabled);

        TXLivePlayConfig config = new TXLivePlayConfig();
        // These are the SDK's own connect retries, separate from the DNS-switching retries counted
        // in retryCount.
        config.setConnectRetryCount(2);
        config.setConnectRetryInterval(2);

        if (player != null) {
            player.setConfig(config);
            player.startLivePlay(playUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        }
    }


    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        stopPlay(playWhenReady);
    }

    @Override
    public void destroy() {
        // Stops with the last frame cleared and detaches this view's listener before dropping the
        // reference.
        if (player != null) {
            player.stopPlay(true);
            player.setPlayListener(null);
            player = null;
        }
        onDestroy();
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void stopPlay(boolean clearLastFrame) {
        // Nothing is done when the player is not playing.
        if (player != null && player.isPlaying()) {
            player.stopPlay(clearLastFrame);
        }
    }

    private class PlayEventListener implements ITXLivePlayListener {

        @Override
        public void onPlayEvent(int event, Bundle bundle) {
            if (bundle != null) {
                bundle.getString("EVT_MSG");
            }
            switch (event) {
                // 断网时切换 DNS 方式重试，超过次数后回调错误
                case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                    // Trace with maxRetry 2: the first disconnect sets retryCount to 1 and flips
                    // DNS, and the second sets it to 2 and flips DNS back. The third reports
                    // onPlayError and resets the count to 0, so a later failure streak gets its
                    // retries again.
                    if (retryCount < maxRetry) {
                        retryCount++;
                        customDnsEnabled = !customDnsEnabled;
                        startPlayback();
                    } else {
                        if (livePlayEvent != null) {
                            livePlayEvent.onPlayError(bundle);
                        }
                        retryCount = 0;
                    }

                    break;
                // 网络连接成功
                case TXLiveConstants.PLAY_EVT_CONNECT_SUCC:
                    // A successful connect clears the count so that each new failure streak gets
                    // the full number of retries.
                    retryCount = 0;
                    if (livePlayEvent != null) {
                        livePlayEvent.onConnectSuccess();
                    }
                    break;
                // 视频播放开始，如果有转菊花什么的这个时候该停了
                case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                    retryCount = 0;
                    if (livePlayEvent != null) {
                        livePlayEvent.onPlayPrepared();
                    }
                    break;
                // 缓冲开始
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
                // Events not handled above are passed on unchanged with their code and bundle.
                default:
                    if (livePlayEvent != null) {
                        livePlayEvent.onPlayEvent(event, bundle);
                    }
                    break;
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {
            // Network statistics are passed on unchanged.
            if (livePlayEvent != null) {
                livePlayEvent.onNetStatus(bundle);
            }
        }
    }

}
