// Stands in for the Tencent LiteAV SDK's audio effects (com.tencent.liteav.audio): keeps the
// volumes and which background music plays; a started music reports onStart to its observer on
// the main looper and plays until stopped. No sound is decoded or mixed.
package com.tencent.liteav.audio;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class TXAudioEffectManager {

    public interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    public static class AudioMusicParam {
        public int id;
        public String path;
        public boolean publish;
        public int loopCount;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, TXMusicPlayObserver> observers = new HashMap<>();
    private final Set<Integer> playing = new LinkedHashSet<>();
    private int allMusicVolume = 100;
    private int voiceCaptureVolume = 100;

    public void setAllMusicVolume(int volume) {
        allMusicVolume = volume;
    }

    public void setVoiceCaptureVolume(int volume) {
        voiceCaptureVolume = volume;
    }

    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
        if (observer == null) {
            observers.remove(id);
        } else {
            observers.put(id, observer);
        }
    }

    /**
     * Only checks that a path is given; the file is never opened. onStart always reports 0,
     * loopCount and publish are ignored, and onPlayProgress and onComplete never fire, unlike the
     * SDK, which reports playback progress and completion.
     */
    public boolean startPlayMusic(AudioMusicParam param) {
        if (param == null || param.path == null || param.path.isEmpty()) {
            return false;
        }
        playing.add(param.id);
        int id = param.id;
        mainHandler.post(() -> {
            TXMusicPlayObserver observer = observers.get(id);
            if (observer != null && playing.contains(id)) {
                observer.onStart(id, 0);
            }
        });
        return true;
    }

    public void stopPlayMusic(int id) {
        playing.remove(id);
    }
}
