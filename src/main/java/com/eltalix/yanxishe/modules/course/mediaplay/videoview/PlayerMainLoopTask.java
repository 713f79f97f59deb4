/*
 * Runs a 30 ms repeating tick on the main thread that calls the status listener's progress and
 * network callbacks while a media3 Player is playing. The nested PlayerEventListener is returned
 * by getEventListener so it can be registered on a player. Its playing-state changes start or stop
 * the loop, and an ended state or a player error cancels it. The listener and the runnable hold
 * the task only weakly, and the task holds the status listener weakly, so none of these references
 * keeps its target alive.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.videoview;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;

import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerStatusListener;

import java.lang.ref.WeakReference;

@UnstableApi
public class PlayerMainLoopTask {
    /**
     * Bound to the main looper, so every tick runs on the main thread whichever thread starts the
     * loop.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Checked by tick before it notifies and re-posts; setPlaying sets it.
     */
    private boolean running;
    WeakReference<PlayerStatusListener> callback;
    private MainLoopRunnable loopTask;
    private PlayerEventListener eventListener;
    public PlayerMainLoopTask(PlayerStatusListener callback) {
        this.callback = new WeakReference<>(callback);
        loopTask = new MainLoopRunnable(this);
        eventListener = new PlayerEventListener(this);
    }

    /**
     * Forwards only the four player callbacks below to the task; other Player.Listener events keep
     * their default behaviour.
     */
    public static class PlayerEventListener implements Player.Listener {
        private final WeakReference<PlayerMainLoopTask> taskRef;

        public PlayerEventListener(PlayerMainLoopTask instance) {
            this.taskRef = new WeakReference<>(instance);
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // The task may already have been collected; in that case the event is dropped.
            if (null != taskRef && null != taskRef.get()) {
                taskRef.get().setPlaying(isPlaying);
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, @Player.PlayWhenReadyChangeReason int reason) {
            if (null != taskRef && null != taskRef.get()) {
                taskRef.get().onPlayWhenReadyChanged2(playWhenReady, reason);
            }
        }

        @Override
        public void onPlaybackStateChanged(@Player.State int playbackState) {
            if (null != taskRef && null != taskRef.get()) {
                taskRef.get().onPlaybackStateChanged2(playbackState);
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            if (null != taskRef && null != taskRef.get()) {
                taskRef.get().onError();
            }
        }
    }

    private void onPlayWhenReadyChanged2(boolean playWhenReady, @Player.PlayWhenReadyChangeReason int reason) {
    }

    /**
     * Only STATE_ENDED cancels pending ticks; buffering and ready states leave the loop as it is.
     */
    private void onPlaybackStateChanged2(@Player.State int playbackState) {
        //播放结束，取消所有回调
        if (playbackState == Player.STATE_ENDED) {
            stopLoop();
        }
    }

    private void onError() {
        stopLoop();
    }

    static class MainLoopRunnable implements Runnable {
        private final WeakReference<PlayerMainLoopTask> taskRef;

        MainLoopRunnable(PlayerMainLoopTask instance) {
            this.taskRef = new WeakReference<>(instance);
        }

        @Override
        public void run() {
            PlayerMainLoopTask mainLoopTask = taskRef.get();
            if (mainLoopTask != null) {
                mainLoopTask.tick();
            }
        }
    }

    /**
     * Each tick schedules the next one, so a single post keeps a chain going until stopLoop
     * removes the pending runnable.
     */
    private void tick() {
        if (running) {
            //循环调用
            notifyCallbacks();
            // A 30 ms delay gives roughly 33 callback rounds per second, plus the time each round
            // takes.
            handler.postDelayed(loopTask, 30);
        }
    }

    private void notifyCallbacks() {
        if (callback != null) {
            // The listener may have been collected, in which case nothing is notified.
            PlayerStatusListener mPlayerStatusListener = callback.get();
            if (mPlayerStatusListener != null) {
                mPlayerStatusListener.onProgressTimeCallBack();
                mPlayerStatusListener.onNetStatusCallBack();
            }
        }
    }

    /**
     * Called from onIsPlayingChanged, so the loop follows the player's actual playing state rather
     * than the play-when-ready request.
     */
    private void setPlaying(boolean playing) {
        running = true;
        //通过播放状态关联该任务的启停
        if (playing) {
            startLoop();
        } else {
            stopLoop();
        }
    }

    /**
     * Schedules the first tick and also notifies at once, so the listener is updated without
     * waiting 30 ms.
     */
    private void startLoop() {
        handler.postDelayed(loopTask, 30);
        notifyCallbacks();
    }

    /**
     * Removes any pending tick, which ends the chain because only a running tick re-posts itself.
     */
    private void stopLoop() {
        handler.removeCallbacks(loopTask);
    }

    /**
     * Returns the listener to add to a Player; until it is added, nothing starts the loop.
     */
    public PlayerEventListener getEventListener() {
        return eventListener;
    }
}
