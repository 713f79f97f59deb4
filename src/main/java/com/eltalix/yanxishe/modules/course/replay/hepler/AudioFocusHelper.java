/*
 * Manages audio focus for a player that exposes itself through OnFocusPlayBackListener.
 * requestFocus stores the listener and asks AudioManager for lasting music-stream focus. The grant
 * result and each later system focus change become one of four states, and applyFocusState acts on
 * the current state by releasing, pausing, lowering the volume, or restoring volume and resuming.
 * savedVolume and resumeAfterFocusLoss record what must be undone when focus returns, and
 * abandonFocus gives focus back, resets both and drops the listener.
 */
package com.eltalix.yanxishe.modules.course.replay.hepler;

import android.content.Context;
import android.media.AudioManager;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.debug.klog.KLog;

import java.lang.ref.WeakReference;

public class AudioFocusHelper {
    // internal focus states handled by applyFocusState()
    private static final int STATE_RELEASE = 0;
    private static final int STATE_DUCK = 1;
    private static final int STATE_GAIN = 2;
    private static final int STATE_PAUSE = 3;

    private final AudioManager audioManager;
    /**
     * Music-stream volume captured when ducking; 0 means there is nothing to restore.
     */
    private int savedVolume;
    private int state;

    public static class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        /**
         * Held weakly so the listener registered with AudioManager does not keep the helper
         * reachable; once the helper is collected, focus changes are ignored.
         */
        private WeakReference<AudioFocusHelper> helperRef;

        public AudioFocusChangeListener(AudioFocusHelper helper) {
            helperRef = new WeakReference<>(helper);
        }

        public AudioFocusHelper getHelper() {
            if (helperRef == null || helperRef.get() == null) {
                return null;
            }
            return helperRef.get();
        }

        @Override
        public void onAudioFocusChange(int i) {
            AudioFocusHelper helper = getHelper();
            if (helper == null) {
                return;
            }
            switch (i) {
                case AudioManager.AUDIOFOCUS_LOSS://被其他音视频打断(QQ音乐等)，暂停
                    KLog.info("被其他音视频打断(QQ音乐等)，暂停");
                    // The resume flag is set only if playback was running when focus was lost, so
                    // a player that was already paused is not restarted on regain.
                    if (helper.isFocusPlayBackPlaying2()) {
                        helper.resumeAfterFocusLoss = true;
                    }
                    helper.state = STATE_RELEASE;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    KLog.info("被短音效打断(系统提示音等)，音量降为0");
                    helper.state = STATE_DUCK;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    KLog.info("AUDIOFOCUS_LOSS_TRANSIENT");
                    if (helper.isFocusPlayBackPlaying2()) {
                        helper.resumeAfterFocusLoss = true;
                    }
                    helper.state = STATE_PAUSE;
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    KLog.info("重新获取音频焦点，恢复原来的音量并恢复播放" + helper.savedVolume);
                    helper.state = STATE_GAIN;
                    break;
                default:
                    break;
            }
            // Codes not matched above keep the previous state, which is then applied again.
            helper.applyFocusState();
        }
    }

    /**
     * The same instance must be passed to requestAudioFocus and abandonAudioFocus so AudioManager
     * can match the registration.
     */
    AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioFocusChangeListener(this);

    private OnFocusPlayBackListener listener;

    /**
     * Set by a loss while playing and consumed by the next gain, which resumes playback once.
     */
    private boolean resumeAfterFocusLoss = false;

    private boolean isFocusPlayBackPlaying2() {
        if (listener == null) {
            return false;
        }
        return listener.isFocusPlayBackPlaying();
    }

    private void pauseForFocusLoss() {
        if (listener == null) {
            return;
        }
        if (listener.isFocusPlayBackPlaying()) {
            listener.onFocusPlayBackPause();
        }
    }


    private void releasePlayback() {
        if (listener == null) {
            return;
        }
        listener.onFocusPlayBackRelease();
    }

    private void resumePlayback() {
        if (listener == null) {
            return;
        }
        // Resume is skipped if the player already reports that it is playing.
        if (!listener.isFocusPlayBackPlaying()) {
            listener.onFocusPlayBackResume();
        }
    }

    private void restoreSavedVolume() {
        // A saved volume of 0 is not written back, and the saved value is cleared in every case.
        if (savedVolume > 0 && audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }
        savedVolume = 0;
    }


    public AudioFocusHelper() {
        this.audioManager = (AudioManager) ApplicationContextHolder.getInstance().getApplication().getSystemService(Context.AUDIO_SERVICE);
    }


    public void applyFocusState() {
        if (state == STATE_RELEASE) {
            restoreSavedVolume();
            releasePlayback();
        } else if (state == STATE_PAUSE) {
            pauseForFocusLoss();
        } else if (state == STATE_DUCK) {
            if (audioManager != null) {
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Integer arithmetic lowers the volume to two thirds, rounded down: 9 becomes 6,
                // and 1 becomes 0.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume * 2 / 3, 0);
            }
        } else if (state == STATE_GAIN) {
            // Only a volume saved by a duck is restored; a gain with nothing saved leaves the
            // volume alone.
            if (savedVolume > 0) {
                if (audioManager != null) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                }
                savedVolume = 0;
            }
            if (resumeAfterFocusLoss) {
                resumeAfterFocusLoss = false;
                resumePlayback();
            }
        }

    }

    public void abandonFocus() {
        if (audioManager == null) {
            return;
        }
        // Abandoning does not notify the listener; it only restores the volume and resets the
        // state.
        audioManager.abandonAudioFocus(focusChangeListener);
        restoreSavedVolume();
        state = STATE_RELEASE;
        listener = null;
        resumeAfterFocusLoss = false;
        KLog.info("释放焦点 abandonAudioFocus");

    }

    public void requestFocus(OnFocusPlayBackListener listener) {
        // Without an AudioManager the listener is not stored and no focus is requested.
        if (audioManager == null) {
            return;
        }
        this.listener = listener;
        int result = audioManager.requestAudioFocus(focusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            state = STATE_GAIN;
        } else {
            // A refused request goes through the release branch, so the new listener's
            // onFocusPlayBackRelease is called right away.
            state = STATE_RELEASE;
        }
        applyFocusState();
        KLog.debug("tryToGetAudioFocus" + result);
    }

    public interface OnFocusPlayBackListener {
        boolean isFocusPlayBackPlaying();

        void onFocusPlayBackPause();

        void onFocusPlayBackRelease();

        void onFocusPlayBackResume();
    }
}
