// Stands in for the Tencent LiteAV player SDK (com.tencent.rtmp): TXLivePlayer, the live-stream player.
// A plain player engine: it takes the stream URL, reports connect success (2001) and play begin (2004)
// on the main thread, and keeps its playing state; it decodes and draws nothing (its view's content
// description names the stream it plays). The TXVodPlayer
// snapshot callback lives here too.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;

    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    private TXLivePlayConfig config;
    private int renderMode;
    private boolean hardwareDecode;
    private String url;
    private int playType;
    private boolean playing;

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public int startLivePlay(String url, int playType) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        this.url = url;
        this.playType = playType;
        if (view != null) {
            view.setContentDescription(url);
        }
        playing = true;
        main.post(() -> {
            if (listener != null && playing) {
                listener.onPlayEvent(TXLiveConstants.PLAY_EVT_CONNECT_SUCC, new Bundle());
            }
            if (listener != null && playing) {
                listener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        url = null;
        if (view != null) {
            view.setContentDescription(null);
        }
        return 0;
    }

    /** Holds the stream; resume goes on with it. */
    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = url != null;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The stream being played, null when stopped. */
    public String getPlayUrl() {
        return url;
    }
}
