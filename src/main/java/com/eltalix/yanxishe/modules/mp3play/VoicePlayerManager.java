/*
 * Keeps one shared audio player and the URI it is playing, so one voice clip plays at a time.
 * Views register per URI through registerListener. play releases the previous clip, starts the new
 * one and tells that URI's listener it started. The player's done callback tells the same listener
 * that playback stopped. Listeners are held weakly, so views that go away are not kept alive.
 */
package com.eltalix.yanxishe.modules.mp3play;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;

import com.eltalix.debug.klog.EltaLixLog;

import app.audio.AudioPlayerController;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放音频管理器
 */

@OptIn(markerClass = UnstableApi.class)
public class VoicePlayerManager {
    /**
     * Created on the first getInstance call and then reused; only the application context is kept.
     */
    private static VoicePlayerManager instance;

    private AudioPlayerController player;
    /**
     * Maps a URI to the view listening for it; a URI holds only the latest listener registered for
     * it, and a listener sits under at most one URI.
     */
    private Map<String, WeakReference<PlayStateListener>> listeners;
    private String currentUri;

    private VoicePlayerManager(Context context) {
        player = new AudioPlayerController(context.getApplicationContext());
        listeners = new HashMap<>();
        player.setListener(new SimplePlayerCallback() {

            @Override
            public boolean isPlayerBusy() {
                return true;
            }
            @Override
            public void onPlaybackDone() {
                // Reads currentUri at callback time, so after stop has cleared it, later callbacks
                // notify nobody.
                if (!TextUtils.isEmpty(currentUri)) {
                    WeakReference<PlayStateListener> ref = listeners.get(currentUri);
                    if (ref != null && ref.get() != null) {
                        ref.get().onPlayStopped(currentUri);
                    }
                }
            }

        });
    }

    public static VoicePlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new VoicePlayerManager(context);
        }
        return instance;
    }

    public void registerListener(String uri, @NonNull PlayStateListener listener) {
        //遍历Map集合---判断map集合中是否已经存在相同对象----每个播放控件只会存在一个已加入集合中
        for (Map.Entry<String, WeakReference<PlayStateListener>> item : listeners.entrySet()) {
            String entryUri = item.getKey();
            WeakReference<PlayStateListener> reference = item.getValue();

            if (reference != null && reference.get() != null) {
                // Compares by identity, so the same view registered earlier under another URI is
                // moved: a view rebound from a.mp3 to b.mp3 loses its a.mp3 entry. The loop breaks
                // right after remove so it does not keep iterating a changed map.
                if (listener == reference.get()) {
                    listeners.remove(entryUri);
                    break;
                }
            }
        }
        //不为空则插入
        if (!TextUtils.isEmpty(uri)) {
            // An empty URI only unregisters the listener.
            listeners.put(uri, new WeakReference<>(listener));
        }
    }

    public boolean isPlaying(String uri) {
        if (TextUtils.isEmpty(currentUri)) {
            return false;
        }
        if (TextUtils.equals(uri, currentUri)) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * Releasing before playing keeps a single clip active; currentUri changes only after that, so
     * a done callback raised during release still names the old URI.
     */
    public void play(String uri) {
        player.release();
        player.play(uri);
        currentUri = uri;
        if (!TextUtils.isEmpty(currentUri)) {
            WeakReference<PlayStateListener> ref = listeners.get(currentUri);
            if (ref != null && ref.get() != null) {
                ref.get().onPlayStarted(currentUri);
            }
        }
    }

    public void stop(String uri) {
        // Only the URI now playing can be stopped; any other URI is logged as a warning and
        // playback continues.
        if (TextUtils.equals(currentUri, uri)) {
            player.release();
            currentUri = null;
        } else {
            EltaLixLog.logWarnFormat("VoicePlayerManager", "stop uri:" + uri + " cur play uri:"
                    + currentUri);
        }
    }

}
