/*
 * Presents a TV projection as a local IPlayer. Commands such as play, pause, resume, seek and stop
 * go to the shared HDProjectManager, while TV callbacks (onProgressUpdate, onStart, onPause,
 * onStop, onPlayEnded) update the cached duration, progress and playing flag. Progress arrives in
 * seconds and is stored that way, and getDuration and getCurrentPosition convert it to
 * milliseconds. State changes are posted to the main handler as numeric events for the
 * OnServerPlayEvent listener. setDataSource starts a MediaThread bound to this player, and release
 * stops it and ends duration recording.
 */
package com.eltalix.yanxishe.modules.course.projector.core;

import com.eltalix.astonmartin.HDSingleInstance;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.course.duration.OnCourseDurationListener;
import com.eltalix.yanxishe.modules.course.duration.RecordReplayDurationHelp;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.base.IBasePlayerMediaExt;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaThread;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaThreadListener;
import com.eltalix.yanxishe.modules.course.mediaplay.base.NetStatusHelper;
import com.eltalix.yanxishe.modules.course.replay.service.IPlayer;
import com.eltalix.yanxishe.modules.course.replay.service.OnServerPlayEvent;

public class TvPlayer implements IPlayer, IBasePlayerMediaExt {
  String tag = "tv";
  /**
   * 当前播放视频的URL
   */
  String url = "";
  /**
   * All three are in seconds; lastPausedProgress is the position captured by onPause.
   */
  long duration, progress, lastPausedProgress;
  /**
   * progressReceived is set by progress, start and pause callbacks and cleared by stop and end.
   */
  boolean playing = false, progressReceived = false;

  OnServerPlayEvent playEventListener;
  /**
   * Position in milliseconds to seek to after progress passes 4 seconds; 0 means none.
   */
  int pendingSeek;
  /**
   * Built around this player and handed to the MediaThread on every start.
   */
  private MediaThreadListener mediaThreadListener = new MediaThreadListener(this);

  private void stopMediaThread() {
    if (mediaThread != null) {
      mediaThread.stop();
      mediaThread = null;
    }
  }

  private void startMediaThread() {
    // An existing thread object is reused, so a second setDataSource calls start again on the same
    // MediaThread.
    if (mediaThread == null) {
      mediaThread = new MediaThread();
    }
    mediaThread.start(mediaThreadListener);
  }

  private MediaThread mediaThread;
  private OnCourseDurationListener durationListener;

  @Override
  public void setDataSource(String audioUrl, String videoUrl) {
    this.url = videoUrl == null ? "" : videoUrl;
    KLog.j(tag, "start", audioUrl, videoUrl);
    HDProjectManager.companion.getInstance().startProjection(audioUrl, videoUrl);

    // The media thread starts after the URLs reach the manager, and release is what stops it.
    startMediaThread();
  }

  public void playProjection() {
    HDProjectManager.companion.getInstance().play();
  }


  public int getCurrentPosition() {
    // Converts cached seconds to milliseconds, so progress 75 gives 75000.
    return (int) progress * 1000;
  }


  public boolean isProgressReceived() {
    return progressReceived;
  }

  public void onPlayEnded() {
    playing = false;
    progressReceived = false;
    HDSingleInstance.getMainHandler().post(new Runnable() {
      @Override
      public void run() {
        KLog.D(tag, "oc");
        if (playEventListener != null) {
          playEventListener.onPlayEvent(2, null);
        }
        RecordReplayDurationHelp.endRecord();
      }
    });
  }


  public void onProgressUpdate(long totalTimeSeconds, long progressSeconds) {

    // A zero total skips the fraction so nothing divides by zero. Logging happens while the
    // fraction lies in a narrow band just above 0.2, 0.5 or 0.8, or between 0.97 and 0.99; for
    // example, 130 of 600 is about 0.217 and logs.
    if (totalTimeSeconds != 0) {
      float progressF = ((float) progressSeconds / totalTimeSeconds);
      if (0.2F <= progressF && 0.22 >= progressF) {
        KLog.j(tag, progressF, totalTimeSeconds, progressSeconds);
      }
      if (0.5F <= progressF && 0.52 >= progressF) {
        KLog.j(tag, progressF, totalTimeSeconds, progressSeconds);
      }
      if (0.8F <= progressF && 0.82 >= progressF) {
        KLog.j(tag, progressF, totalTimeSeconds, progressSeconds);
      }
      if (0.97F <= progressF && 0.99 >= progressF) {
        KLog.j(tag, progressF, totalTimeSeconds, progressSeconds);
      }
    }

    // A report repeating the paused position leaves playing unchanged, and any other value sets
    // it: paused at 120, a report of 121 sets playing.
    if (lastPausedProgress != progressSeconds) {
      playing = true;
    }
    progressReceived = true;
    this.duration = totalTimeSeconds;
    this.progress = progressSeconds;


    if (playEventListener != null) {
      // The listener gets milliseconds, and its middle argument is always 0.
      playEventListener.onPlayCallBackProgress(progressSeconds * 1000, 0, totalTimeSeconds * 1000);
    }

    // Apply the pending seek once playback has advanced past a few seconds
    if (progress > 4) {
      // Clearing the field after one seek applies the stored position only once: a pending 90000
      // seeks the TV to 90 seconds.
      int pendingSeek = this.pendingSeek;
      if (pendingSeek != 0) {
        seekTo(pendingSeek);
        this.pendingSeek = 0;
      }
    }


  }

  @Override
  public void onNetStatusCallBack() {
    NetStatusHelper.onNetStatusCallBack(this);
  }

  @Override
  public void onProgressTimeCallBack() {

  }

  @Override
  public int getDuration() {
    // Seconds to milliseconds, so 600 gives 600000; it is 0 before any progress.
    return (int) duration * 1000;
  }

  public void setPlayEventListener(OnServerPlayEvent listener) {
    this.playEventListener = listener;
  }


  @Override
  public boolean isPlaying() {
    return playing;
  }

  public void setPendingSeek(int pendingSeek) {
    this.pendingSeek = pendingSeek;
  }

  /**
   * Speed is fixed at 1, and setSpeedOption ignores its arguments.
   */
  public float getSpeed() {
    return 1;
  }

  public void setSpeedOption(float speed, String openid) {

  }

  public void stopProjection() {
    HDProjectManager.companion.getInstance().stop();
  }

  public void reconnect() {
    HDProjectManager.companion.getInstance().disconnect();
  }


  @Override
  public CourseDurationModel onCreateCourseDuration() {
    // Returns null without a listener, otherwise the listener's model. A non-null model is filled
    // with video mode, the current playing state, speed 1.0, and the start offset and length in
    // seconds.
    OnCourseDurationListener durationListener = this.durationListener;
    if (durationListener != null) {
      CourseDurationModel model = durationListener.getDurationModel();
      if (model != null) {
        model.setIsAudio(false);
        model.setPlaying(isPlaying());
        model.setWatchSpeed(1.0f);
        model.setVideoStartOffset(getCurrentPosition() / 1000);
        model.setVideoLength(getDuration() / 1000);
      }
      return model;
    }
    return null;
  }

  public void onPause() {
    // Remembers the pause position so that later reports at that same position keep playing false.
    lastPausedProgress = progress;
    playing = false;
    progressReceived = true;
    KLog.j(tag, "op");
    // Listener calls are posted to the main handler, so they run on the main thread after this
    // method returns.
    HDSingleInstance.getMainHandler().post(new Runnable() {
      @Override
      public void run() {
        if (playEventListener != null) {
          playEventListener.onPlayEvent(6, null);
        }
      }
    });
  }

  public void onStart() {
    KLog.j(tag, "ob");
    playing = true;
    progressReceived = true;
    HDSingleInstance.getMainHandler().post(new Runnable() {
      @Override
      public void run() {
        if (playEventListener != null) {
          playEventListener.onPlayEvent(1, null);
        }
      }
    });
  }

  public void onStop() {
    // Stop clears progressReceived like onPlayEnded does, while pause and start set it.
    playing = false;
    progressReceived = false;
    HDSingleInstance.getMainHandler().post(new Runnable() {
      @Override
      public void run() {
        if (playEventListener != null) {
          KLog.D(tag, "os");
          playEventListener.onPlayEvent(11, null);
        }
      }
    });
  }

  public void pause() {
    KLog.j(tag, "pause");
    HDProjectManager.companion.getInstance().pause();
  }

  public void release() {
    playing = false;
    stopMediaThread();
    // Duration recording also ends here, as it does in onPlayEnded.
    RecordReplayDurationHelp.endRecord();
  }

  public void resume() {
    KLog.j(tag, "resume");
    HDProjectManager.companion.getInstance().resume();
  }


  @Override
  public void seekTo(int msec) {
    KLog.j(tag, "seekTo", msec);
    // The manager takes seconds, so 90500 becomes 90 through integer division.
    HDProjectManager.companion.getInstance().seekTo(msec / 1000);
  }

  @Override
  public void setOnCourseDurationListener(OnCourseDurationListener listener) {
    this.durationListener = listener;
  }
}
