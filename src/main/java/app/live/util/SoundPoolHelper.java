/*
 * Plays one-shot sounds through a SoundPool of up to 3 music streams. playFile and playWelcome
 * only start a load; SoundLoadListener plays each sample once its load succeeds and then unloads
 * it. After release, both the helper and the listener stop acting. The listener holds the helper
 * weakly, so the pool's callback does not keep the helper alive. Failures are reported with
 * sourceId as the id, and the tag prefix tells load errors apart from play errors.
 */
package app.live.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.ugclive.R;

import java.lang.ref.WeakReference;

public class SoundPoolHelper {

    SoundPool soundPool;
    final int maxStreams = 3;
    final int streamType = AudioManager.STREAM_MUSIC;
    boolean released;
    int sourceId;
    Context context;

    public SoundPoolHelper(Context context, int sourceId) {
        this.context = context;
        this.sourceId = sourceId;
        // SoundPool.Builder exists from API 21. Older devices use the constructor with the legacy
        // stream type and a source quality of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(maxStreams);
            AudioAttributes.Builder audioAttrBuilder = new AudioAttributes.Builder();
            audioAttrBuilder.setLegacyStreamType(streamType);
            AudioAttributes audioAttributes = audioAttrBuilder.build();
            builder.setAudioAttributes(audioAttributes);
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(maxStreams, streamType, 0);
        }
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));

    }

    private String idString() {
        return String.valueOf(sourceId);
    }

    public void playFile(String path) {
        if (released) {
            return;
        }
        checkState();
        try {
            KLog.logDebugFormat("SoundPoolHelper", "load", path);
            // Returns without waiting. Playback starts in onLoadComplete, and exceptions thrown
            // here are reported with the load tag.
            soundPool.load(path, 1);
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            String tag = "[-1|-2]" + errorMsg;
            KLog.reportLegacyAlt(idString(), 99952, "音效播放异常", tag, "SoundPoolHelper");
            e.printStackTrace();
        }
    }

    public void playWelcome() {
        if (released) {
            return;
        }
        checkState();
        // Loads the bundled welcome sound; playback again waits for the load callback.
        soundPool.load(context, R.raw.trtc_welcome, 1);
    }

    public void release() {
        // Set before the pool is released, so later calls and pending load callbacks return early.
        released = true;
        context = null;
        if (soundPool != null) {
            soundPool.release();
        }
    }

    private void checkState() {
    }

    static class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
        WeakReference<SoundPoolHelper> helperRef;

        public SoundLoadListener(SoundPoolHelper helper) {
            this.helperRef = new WeakReference<>(helper);
        }

        private boolean isReleased() {
            return helperRef == null || helperRef.get() == null || helperRef.get().released;
        }

        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            if (isReleased()) {
                return;
            }
            // Status 0 means the load succeeded. Other statuses are dropped without playing or
            // reporting.
            if (status == 0) {
                int ret = 0;
                try {
                    // Full volume on both channels, priority 1, no loop and normal rate. The
                    // sample is unloaded straight after, so each play goes through a fresh load.
                    ret = soundPool.play(sampleId, 1, 1, 1, 0, 1);
                    KLog.logDebugFormat("SoundPoolHelper", "play", "id:"+sampleId, "result:" + ret);
                    soundPool.unload(sampleId);
                } catch (Exception e) {
                    String tag = "[-1|-1]" + e.getMessage();
                    String idString = helperRef.get().idString();
                    KLog.reportLegacyAlt(idString, 99952, "音效播放异常", tag, "SoundPoolHelper");
                    e.printStackTrace();
                }
            }
        }
    }
}
