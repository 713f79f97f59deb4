/*
 * Requests Android audio focus for one playback at a time and turns focus changes into actions on
 * a FocusPlaybackCallback. requestFocus stores the callback and asks for focus. Focus events
 * arrive on AudioFocusListener, which sets the state field through MainThreadRunner.
 * applyFocusState then acts on that state. On a duck it lowers the music volume to two thirds, on
 * a transient loss it pauses, on a permanent loss it releases, and on a regain it restores the
 * volume and resumes. savedVolume and resumeOnFocus carry what a loss recorded over to the later
 * gain. abandonFocus ends the session and detaches the callback.
 */
package course.playback;

import android.content.Context;
import android.media.AudioManager;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.tools.MainThreadRunner;

import java.lang.ref.WeakReference;

import app.common.AppContextHolder;

public class AudioFocusManager {
    /**
     * The state is written by requestFocus and the listener and read only by applyFocusState.
     */
    private static final int STATE_RELEASE = 0;
    private static final int STATE_DUCK = 1;
    private static final int STATE_GAIN = 2;
    private static final int STATE_PAUSE = 3;

    private final AudioManager audioManager;
    private int state;
    /**
     * Music stream volume saved when ducking; 0 means there is nothing to restore.
     */
    private int savedVolume;
    private FocusPlaybackCallback callback;
    /**
     * Set when focus is lost while playing, so the next gain resumes only playback that the loss
     * interrupted.
     */
    private boolean resumeOnFocus = false;

    /**
     * The listener holds only a weak reference back to this manager.
     */
    AudioManager.OnAudioFocusChangeListener listener = new AudioFocusListener(this);

    private boolean isPlaying() {
        if (callback == null) return false;
        return callback.isFocusPlayBackPlaying();
    }

    private void pausePlayback() {
        if (callback == null) return;
        if (callback.isFocusPlayBackPlaying()) {
            callback.onFocusPlayBackPause();
        }
    }

    private void releasePlayback() {
        if (callback == null) return;
        callback.onFocusPlayBackRelease();
    }

    private void resumePlayback() {
        if (callback == null) return;
        // Resumes only when not already playing, so a repeated gain does not restart playback.
        if (!callback.isFocusPlayBackPlaying()) {
            callback.onFocusPlayBackResume();
        }
    }

    /**
     * The volume is written back only when a positive value was saved. The saved value is always
     * cleared, so it is restored at most once.
     */
    private void restoreSavedVolume() {
        if (savedVolume > 0 && audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }
        savedVolume = 0;
    }

    public void applyFocusState() {
        if (state == STATE_RELEASE) {
            restoreSavedVolume();
            // A denied requestFocus also lands here, so the newly given callback is released
            // immediately.
            releasePlayback();
        } else if (state == STATE_PAUSE) {
            pausePlayback();
        } else if (state == STATE_DUCK) {
            // 1.被短音效打断时，保存当前音量
            if (audioManager != null) {
                // Integer arithmetic: a volume of 9 becomes 9 * 2 / 3 = 6, and a volume of 1
                // becomes 0. If the saved volume is 0, nothing is restored later.
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // 2.设置新的音量值
                int newVolume = savedVolume * 2 / 3;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
            }
        } else if (state == STATE_GAIN) {
            // 1. 恢复原有音量
            if (savedVolume > 0) {
                if (audioManager != null) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                }
                savedVolume = 0;
            }
            // 2. 根据音乐播放状态来决定播放暂停
            if (resumeOnFocus) {
                // Cleared before resuming, so a later gain without a new loss does not resume
                // again.
                resumeOnFocus = false;
                resumePlayback();
            }
        }
    }

    /**
     * Clearing the callback makes later focus events do nothing to the old player. resumeOnFocus
     * is cleared as well.
     */
    public void abandonFocus() {
        // Without an AudioManager nothing is reset, including the callback.
        if (audioManager == null){
            return;
        }
        audioManager.abandonAudioFocus(listener);
        restoreSavedVolume();
        state = STATE_RELEASE;
        callback = null;
        resumeOnFocus = false;
        EltaLixLog.logVerbose("释放焦点 abandonAudioFocus");
    }

    public void requestFocus(FocusPlaybackCallback callback) {
        if (audioManager == null){
            return;
        }
        // The callback is replaced before the request, so applyFocusState below acts on the new
        // player.
        this.callback = callback;
        int result = audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            state = STATE_GAIN;
        } else {
            state = STATE_RELEASE;
        }
        applyFocusState();
        EltaLixLog.logDebug("tryToGetAudioFocus" + result);
    }

    /**
     * The AudioManager comes from the application context; the other methods check it for null.
     */
    public AudioFocusManager() {
        audioManager = (AudioManager) AppContextHolder.getInstance().getContext()
                .getSystemService(Context.AUDIO_SERVICE);
    }

    public interface FocusPlaybackCallback {
        void onFocusPlayBackPause();

        boolean isFocusPlayBackPlaying();

        void onFocusPlayBackResume();

        void onFocusPlayBackRelease();
    }

    public static class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        /**
         * Weak, so the listener registered with the system does not keep the manager alive; events
         * that arrive after it is collected are dropped.
         */
        private WeakReference<AudioFocusManager> ownerRef;

        public AudioFocusManager getOwner() {
            if (ownerRef != null && ownerRef.get() != null) {
                return ownerRef.get();
            }
            return null;
        }

        public AudioFocusListener(AudioFocusManager owner) {
            this.ownerRef = new WeakReference<AudioFocusManager>(owner);
        }

        private void handleFocusChange(int focusChange) {
            AudioFocusManager owner = getOwner();
            if (null == owner) return;
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    EltaLixLog.logVerbose("被短音效打断(系统提示音等)，音量降为0");
                    owner.state = STATE_DUCK;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    EltaLixLog.logVerbose("被其他音视频打断(QQ音乐等)，暂停");
                    // resumeOnFocus is set only if audio was playing when the loss happened;
                    // otherwise its earlier value is left as it is.
                    if (owner.isPlaying()) owner.resumeOnFocus = true;
                    owner.state = STATE_RELEASE;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    EltaLixLog.logVerbose("AUDIOFOCUS_LOSS_TRANSIENT" + MainThreadRunner.isMainThread());
                    if (owner.isPlaying()) owner.resumeOnFocus = true;
                    owner.state = STATE_PAUSE;
                    break;
                case AudioManager.AUDIOFOCUS_GAIN: // 重新获取音频焦点
                    EltaLixLog.logVerbose("重新获取音频焦点，恢复原来的音量并恢复播放" + owner.savedVolume);
                    owner.state = STATE_GAIN;
                    break;
                default:
                    break;
            }
            // Focus codes not listed leave the state unchanged but still run applyFocusState
            // again.
            owner.applyFocusState();
        }

        @Override
        public void onAudioFocusChange(final int focusChange) {
            // The focus value is captured and the work is passed to MainThreadRunner, so state
            // changes and player calls run there rather than directly inside the system callback.
            MainThreadRunner.runOnMainThread(() -> handleFocusChange(focusChange));
        }
    }
}
