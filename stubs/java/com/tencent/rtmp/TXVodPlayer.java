// Stands in for the Tencent LiteAV player SDK (com.tencent.rtmp): TXVodPlayer, the on-demand player.
// A plain player engine: it takes the URL, reports the play-begin event (2004) on the main thread,
// and keeps its playing state, position (seconds, moved by seek), rate and mute; it decodes and
// draws nothing. The duration is the one a local file's own header gives (the formats Java's sound
// reader knows: WAV, AU, AIFF), else unknown (0). In place of the picture, its view's content
// description names the address it plays (none once stopped).
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public class TXVodPlayer {

    public static final int PLAY_EVT_PLAY_BEGIN = 2004;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Object> options = new HashMap<>();
    private ITXVodPlayListener listener;
    private TXCloudVideoView view;
    private TXVodPlayConfig config;
    private String url;
    private boolean playing;
    private boolean mute;
    private float rate = 1f;
    private float position;
    private float duration;
    private int renderMode;
    private int renderRotation;
    private boolean hardwareDecode;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setStringOption(String key, Object value) {
        options.put(key, value);
    }

    public int startVodPlay(String url) {
        this.url = url;
        if (view != null) {
            view.setContentDescription(url);
        }
        position = 0;
        duration = headerDuration(url);
        playing = autoPlay;
        main.post(() -> {
            if (listener != null && playing) {
                listener.onPlayEvent(this, PLAY_EVT_PLAY_BEGIN, new Bundle());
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

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (url != null) {
            playing = true;
        }
    }

    public void seek(float seconds) {
        position = seconds;
    }

    public boolean isPlaying() {
        return playing;
    }

    public float getCurrentPlaybackTime() {
        return position;
    }

    public float getDuration() {
        return duration;
    }

    /** Seconds by the header of the local file at the address, or 0 where none tells. */
    private static float headerDuration(String url) {
        File file = new File(url);
        if (!file.isFile()) {
            return 0;
        }
        try {
            AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
            return format.getFrameLength() > 0 ? format.getFrameLength() / format.getFormat().getFrameRate() : 0;
        } catch (IOException | UnsupportedAudioFileException e) {
            return 0;
        }
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    private boolean autoPlay = true;

    /** Without auto-play a started stream waits, paused, for resume. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Seconds that can be played without waiting: the whole of a file this engine knows. */
    public float getPlayableDuration() {
        return duration;
    }

    /** Seconds buffered ahead of the position. */
    public float getBufferDuration() {
        return Math.max(0, duration - position);
    }

    /** One stream of one bitrate: index 0. */
    public int getBitrateIndex() {
        return 0;
    }

    public void snapshot(TXLivePlayer.ITXSnapshotListener snapshotListener) {
        int width = view != null && view.getWidth() > 0 ? view.getWidth() : 1;
        int height = view != null && view.getHeight() > 0 ? view.getHeight() : 1;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        main.post(() -> snapshotListener.onSnapshot(frame));
    }
}
