/*
 * Plays short sounds through a SoundPool of up to three music streams. A load call only starts
 * loading; SoundLoadListener plays each sample once loading succeeds and then unloads it, so each
 * load gives one play. After release, loads are ignored and the listener does nothing. The
 * listener holds the helper weakly, so the pool's callback does not keep the helper alive.
 */
package com.eltalix.yanxishe.modules.trtc.live.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.ugclive.R;

import java.lang.ref.WeakReference;

public class SoundPoolHelper {
    final int maxStreams = 3;
    final int streamType = AudioManager.STREAM_MUSIC;

    SoundPool soundPool;
    Context context;

    int roomId;

    boolean released;

    public SoundPoolHelper(Context context, int roomId) {
        this.context = context;
        this.roomId = roomId;
        // From API 21 the builder with AudioAttributes is used, and the legacy stream type maps
        // those attributes to STREAM_MUSIC. Older devices use the plain constructor with a source
        // quality of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(maxStreams);
            AudioAttributes.Builder aaBuilder = new AudioAttributes.Builder();
            aaBuilder.setLegacyStreamType(streamType);
            AudioAttributes attributes = aaBuilder.build();
            builder.setAudioAttributes(attributes);
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(maxStreams, streamType, 0);
        }
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
    }

    private String getRoomIdText() {
        return String.valueOf(roomId);
    }

    /**
     * Loads a file from a path; playback starts later in the listener, not in this call. Load
     * errors are reported with the room id as tag and a "[-1|-2]" prefix that sets them apart from
     * play errors.
     */
    public void loadSoundFile(String mp3FilePath) {
        if (released) {
            return;
        }

        prepare();
        try {
            KLog.d("SoundPoolHelper", "load", mp3FilePath);
            soundPool.load(mp3FilePath, 1);
        } catch (Exception e) {
            String message = e.getMessage();
            KLog.reportLegacyAlt(getRoomIdText(), 99952, "音效播放异常", "[-1|-2]" +message, "SoundPoolHelper");
            e.printStackTrace();
        }
    }

    public void playWelcomeSound() {
        if (released) {
            return;
        }
        prepare();
        soundPool.load(context, R.raw.trtc_welcome, 1);
    }

    /**
     * Marks the helper released before freeing the pool, so a load completion that arrives
     * afterwards is skipped.
     */
    public void release() {
        released = true;
        context = null;

        if (soundPool != null) {
            soundPool.release();
        }
    }

    private void prepare() {
    }

    static class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
        WeakReference<SoundPoolHelper> helperRef;

        public SoundLoadListener(SoundPoolHelper soundPoolHelper) {
            helperRef = new WeakReference<>(soundPoolHelper);
        }

        private boolean isHelperGone() {
            // True when the helper has been collected or released, so late load callbacks are
            // dropped.
            return helperRef == null || helperRef.get() == null || helperRef.get().released;
        }

        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            if (isHelperGone()) {
                return;
            }
            // Status 0 means the load succeeded; any other status is dropped without a report.
            if (status == 0) {
                try {
                    // Plays at full left and right volume, with priority 1, no repeat and normal
                    // rate.
                    int result = soundPool.play(sampleId, 1, 1, 1, 0, 1);
                    KLog.d("SoundPoolHelper", "play", "id:" + sampleId, "result:" + result);
                    soundPool.unload(sampleId);
                } catch (Exception e) {
                    String message = e.getMessage();
                    KLog.reportLegacyAlt(helperRef.get().getRoomIdText(), 99952, "音效播放异常", "[-1|-1]"+message, "SoundPoolHelper");
                    e.printStackTrace();
                }
            }
        }


    }


}
