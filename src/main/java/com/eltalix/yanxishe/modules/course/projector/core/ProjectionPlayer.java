/*
 * Adapts the shared projector to the CoursePlayer interface: playback commands go to
 * ProjectorPlayer.holder's instance. Projector-side callbacks (onStart, onPause, onStop,
 * onProgressUpdate, closeCourse) update the playing, hasStatus, position and duration fields and
 * post event codes to controlListener through GsonHolder's handler. setSource also starts a
 * MediaThread with threadCallback, which release stops. Position and duration are kept in seconds
 * and exposed in milliseconds, and a pending seek in milliseconds is applied after progress passes
 * 4 seconds.
 */
package com.eltalix.yanxishe.modules.course.projector.core;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.base.CallbackBinder;
import com.eltalix.yanxishe.modules.course.mediaplay.base.CourseDurationListener;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaThread;
import com.eltalix.yanxishe.modules.course.mediaplay.base.WeakDurationProvider;

import app.common.GsonHolder;
import com.eltalix.yanxishe.modules.course.duration.RecordReplayDurationHelp;
import duration.DurationSource;
import media.player.CoursePlayer;
import media.player.PlayCallback;

public class ProjectionPlayer
    implements CoursePlayer, CourseDurationListener {
  /**
   * Created lazily in startThread and dropped in stopThread, so a later setSource starts a fresh
   * thread.
   */
  private MediaThread mediaThread;
  PlayCallback controlListener;
  String logTag = "tv";
  String currentUrl = "";
  boolean playing = false;
  boolean hasStatus = false;
  /**
   * Seconds as reported to onProgressUpdate; lastPosition holds the position at the last pause.
   */
  long durationSeconds, positionSeconds, lastPosition;

  private WeakDurationProvider threadCallback = new WeakDurationProvider(this);
  private DurationSource durationListener;
  /**
   * Milliseconds to seek to once playback passes 4 seconds; 0 means none.
   */
  int pendingSeek;

  private void stopThread() {
    if (mediaThread != null) {
      mediaThread.stop();
      mediaThread = null;
    }
  }

  private void startThread() {
    if (mediaThread == null) {
      mediaThread = new MediaThread();
    }
    mediaThread.start(threadCallback);
  }

  @Override
  public void setOnCourseDurationListener(DurationSource listener) {
    this.durationListener = listener;
  }

  @Override
  public void onNetStatusCallBack() {
    CallbackBinder.attachCallback(this);
  }

  @Override
  public void setSource(String path, String url) {
    currentUrl = url == null ? "" : url;
    EltaLixLog.logInfoFormat(logTag, "start", path, url);
    ProjectorPlayer.holder.getOrCreateInstance().setSource(path, url);
    startThread();
  }

  public void closeMedia() {
    ProjectorPlayer.holder.getOrCreateInstance().prepare();
  }

  public int getPositionMs() {
    // Cast before multiplying: 90 seconds gives 90000 ms.
    return (int) positionSeconds * 1000;
  }

  public boolean hasStatusSet() {
    return hasStatus;
  }

  @Override
  public int getDuration() {
    return (int) durationSeconds * 1000;
  }

  @Override
  public void onProgressTimeCallBack() {
  }

  /**
   * Clears state at once, then on the handler notifies controlListener and ends duration
   * recording.
   */
  public void closeCourse() {
    playing = false;
    hasStatus = false;
    GsonHolder.getHandler()
        .post(
            new Runnable() {
              @Override
              public void run() {
                EltaLixLog.logWarnFormat(logTag, "oc");
                if (controlListener != null) {
                  controlListener.onEvent(2, null);
                }
                RecordReplayDurationHelp.endRecord();
              }
            });
  }

  /**
   * Percent lines are logged near 20, 50, 80 and 97–99 percent, e.g. total 1000 and progress 205
   * give 0.205. Playing becomes true only when progress differs from the position saved by
   * onPause. Progress goes to controlListener in milliseconds, with 0 as the middle argument.
   */
  public void onProgressUpdate(long total, long progress) {
    if (total != 0) {
      float percent = progress * 1.0f / total;

      if (0.2f <= percent && 0.22 >= percent) {
        EltaLixLog.logInfoFormat(logTag, percent, total, progress);
      }
      if (0.5f <= percent && 0.52 >= percent) {
        EltaLixLog.logInfoFormat(logTag, percent, total, progress);
      }
      if (0.8f <= percent && 0.82 >= percent) {
        EltaLixLog.logInfoFormat(logTag, percent, total, progress);
      }
      if (0.97f <= percent && 0.99 >= percent) {
        EltaLixLog.logInfoFormat(logTag, percent, total, progress);
      }
    }

    if (lastPosition != progress) {
      playing = true;
    }
    hasStatus = true;
    durationSeconds = total;
    positionSeconds = progress;

    if (controlListener != null) {
      controlListener.onPlayCallBackProgress(progress * 1000L, 0, total * 1000L);
    }

    // A queued seek waits until progress exceeds 4 seconds, then runs once: 95000 ms becomes a
    // projector seek to 95 s.
    if (progress > 4) {
      if (pendingSeek != 0) {
        seekTo(pendingSeek);
        pendingSeek = 0;
      }
    }
  }

  public float getSpeed() {
    return 1.0f;
  }

  public void onSpeedReport(float speed, String format) {}

  @Override
  public boolean isPlaying() {
    return playing;
  }

  public void onPause() {
    // Saves the paused position, so the next progress report counts as playing only if it has
    // moved.
    lastPosition = positionSeconds;
    playing = false;
    hasStatus = true;

    EltaLixLog.logInfoFormat(logTag, "op");
    GsonHolder.getHandler()
        .post(
            new Runnable() {
              @Override
              public void run() {
                if (controlListener != null) {
                  controlListener.onEvent(6, null);
                }
              }
            });
  }

  public void onStart() {
    EltaLixLog.logInfoFormat(logTag, "ob");
    playing = true;
    hasStatus = true;

    GsonHolder.getHandler()
        .post(
            new Runnable() {
              @Override
              public void run() {
                if (controlListener != null) {
                  controlListener.onEvent(1, null);
                }
              }
            });
  }

  public void onStop() {
    playing = false;
    hasStatus = false;
    GsonHolder.getHandler()
        .post(
            new Runnable() {
              @Override
              public void run() {
                if (controlListener != null) {
                  EltaLixLog.logWarnFormat(logTag, "os");
                  controlListener.onEvent(11, null);
                }
              }
            });
  }

  public void pause() {
    EltaLixLog.logInfoFormat(logTag, "pause");
    ProjectorPlayer.holder.getOrCreateInstance().pause();
  }

  /**
   * Stops the media thread and ends duration recording; the projector itself is not stopped here.
   */
  public void release() {
    playing = false;
    stopThread();
    RecordReplayDurationHelp.endRecord();
  }

  public void resume() {
    EltaLixLog.logInfoFormat(logTag, "resume");
    ProjectorPlayer.holder.getOrCreateInstance().resume();
  }

  @Override
  public void seekTo(int ms) {
    EltaLixLog.logInfoFormat(logTag, "seekTo", ms);
    ProjectorPlayer.holder.getOrCreateInstance().seekTo(ms / 1000);
  }

  public void setControlListener(PlayCallback callback) {
    this.controlListener = callback;
  }

  public void setPendingSeek(int seek) {
    this.pendingSeek = seek;
  }

  public void stopCasting() {
    ProjectorPlayer.holder.getOrCreateInstance().stop();
  }

  public void stopTransfer() {
    ProjectorPlayer.holder.getOrCreateInstance().reset();
  }

  @Override
  public CourseDurationModel onCreateCourseDuration() {
    CourseDurationModel durationModel = null;
    if (durationListener != null) {
      durationModel = durationListener.getCourseDuration();
      if (durationModel != null) {
        durationModel.setIsAudio(false);
        durationModel.setPlaying(isPlaying());
        durationModel.setWatchSpeed(getSpeed());
        durationModel.setVideoStartOffset(getPositionMs() / 1000);
        durationModel.setVideoLength(getDuration() / 1000);
      }
    }
    return durationModel;
  }
}
