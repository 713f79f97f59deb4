/*
 * Drives casting of a course video by swapping the local TrainVideoView for a
 * ProjectionControllerView and routing controller buttons and seek-bar drags to the shared
 * projector. startProjection or resumeProjection obtains the projector and its status player.
 * projectCallback then loads the video URL on connection, with the cached resume position queued
 * as a pending seek. It also turns second-based progress into controller text, seek-bar updates,
 * ProgressListener calls and cached progress. The seeking flag, shared by the seek-bar listener
 * and the progress callback, keeps progress from overwriting the time text during and just after a
 * drag.
 */
package com.eltalix.yanxishe.modules.course.projector.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import app.common.TimeFormatter;
import app.store.CourseProgressCache;
import app.upload.UploadListener;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.college.weight.TrainVideoView;
import com.eltalix.yanxishe.modules.course.projector.ProjectorActivityV2;
import com.eltalix.yanxishe.modules.course.projector.view.ProjectionControllerView;
import duration.DurationSource;
import media.player.CoursePlayer;
import player.MediaPlayer2;
import player.ProjectorEvent;

public class ProjectionHelper {
  private AbsBaseActivity activity;
  private ProjectionControllerView controllerView;
  private TrainVideoView trainVideoView;
  private CoursePlayer player;
  private MediaPlayer2 projector;
  private CourseVideo video;
  /**
   * True from touch start until 1 second after release; while true, progress callbacks leave the
   * time text and seek bar alone.
   */
  private boolean seeking = false;
  private DurationSource durationListener;
  /**
   * Last reported progress in seconds; repeated values are dropped by projectCallback.
   */
  long lastProgress;
  private ProgressListener progressListener;

  public ProjectionHelper(
      AbsBaseActivity activity,
      ProjectionControllerView controllerView,
      TrainVideoView trainView) {
    this.activity = activity;
    this.controllerView = controllerView;
    this.trainVideoView = trainView;
    controllerView.setOnViewsClickListener(controlsListener);

    this.controllerView.setOnSeekBarChangeListener(seekBarListener);
  }

  /**
   * Resume position in milliseconds from the progress cache, or 0 when no video is set.
   */
  private int getProgressOffset() {
    if (video != null) {
      return CourseProgressCache.getResumeMillis(video);
    }
    return 0;
  }

  private boolean isTrainVideoPlaying() {
    if (trainVideoView != null) {
      return trainVideoView.isPlaying2();
    }
    return false;
  }

  public boolean isPlaying() {
    if (player != null) {
      return player.isPlaying();
    }
    return false;
  }

  public void setDurationListener(DurationSource listener) {
    this.durationListener = listener;
    if (player != null) {
      player.setOnCourseDurationListener(listener);
    }
  }

  public void setProgressListener(ProgressListener listener) {
    this.progressListener = listener;
  }

  /**
   * Connects only when a device is given; with null it just shows the controller and attaches the
   * duration listener to the projector's status player.
   */
  public void startProjection(ProjectorEvent device, CourseVideo video) {
    this.video = video;
    controllerView.setVisibility(View.VISIBLE);
    trainVideoView.setVisibility(View.GONE);

    projector = ProjectorPlayer.holder.getOrCreateInstance();
    player = projector.getStatus();

    if (device != null) {
      projector.setDataSourceWithConfig(device.getId(), projectCallback);
    }

    player.setOnCourseDurationListener(durationListener);
  }

  /**
   * Reattaches only when the shared projector already points at deviceId, its title equals this
   * video's id and isBuffering reports true; otherwise nothing changes and false is returned.
   */
  public boolean resumeProjection(String deviceId, CourseVideo video) {
    if (TextUtils.equals(deviceId, ProjectorPlayer.holder.getOrCreateInstance().getDataSource())
        && TextUtils.equals(video.getVideo_id(), ProjectorPlayer.holder.getOrCreateInstance().getTitle())
        && ProjectorPlayer.holder.getOrCreateInstance().isBuffering()) {
      projector = ProjectorPlayer.holder.getOrCreateInstance();
      projector.setPlayerConfig(projectCallback);
      player = projector.getStatus();
      player.setOnCourseDurationListener(durationListener);

      controllerView.setVisibility(View.VISIBLE);
      trainVideoView.setVisibility(View.GONE);
      this.video = video;
      return true;
    }
    return false;
  }

  /**
   * Needs an earlier video and updates the projector headers. Only when no device is passed and a
   * player exists does it load clarity 0 of the new video with its cached resume offset as the
   * pending seek, returning true. The status player must be a ProjectionPlayer for the cast to
   * succeed.
   */
  public boolean switchVideo(ProjectorEvent device, CourseVideo video) {
    if (this.video != null) {
      this.video = video;
      projector.setHeaders(video.getCourse_id(), this.video.getVideo_id());
      if (device == null && player != null) {
        String url = CourseVideo.getProjectVideoUrlByClarityType(this.video, 0);
        int offsetMs = getProgressOffset();
        ((ProjectionPlayer) player).setPendingSeek(offsetMs);
        player.setSource(null, url);
        return true;
      }
    }
    return false;
  }

  /**
   * Treats seek-bar progress as a percent of duration: with 600000 ms and progress 25 the target
   * is 600000 × 25 / 100 = 150000 ms, shown while dragging and passed to seekTo on release.
   */
  public SeekBar.OnSeekBarChangeListener seekBarListener =
      new SeekBar.OnSeekBarChangeListener() {
        private final Runnable resetTask = this::resetSeeking;

        private void resetSeeking() {
          seeking = false;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          if (player != null && controllerView != null) {
            int total = player.getDuration();
            total = total * progress / 100;
            controllerView.setPayingTimeText(TimeFormatter.formatMinuteSecondMillis(total));
          }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
          // Cancels a reset still pending from the last drag, so it cannot clear seeking mid-drag.
          controllerView.removeCallbacks(resetTask);
          seeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
          if (player != null) {
            int total = player.getDuration();
            int progress = seekBar.getProgress();
            total = total * progress / 100;
            player.seekTo(total);
          }

          // Keeps seeking true for another second, so progress reports arriving in that second do
          // not overwrite the bar.
          controllerView.postDelayed(resetTask, 1000);
        }
      };

  private UploadListener projectCallback =
      new UploadListener() {
        @Override
        public void onStart() {
          controllerView.setStatus(1, "投放中");
          controllerView.setPayBtnViewStatus(true);
          EltaLixLog.logDebugFormat("ProjectHelper", "播放开始");
        }

        // On connection, loads clarity 0 with the resume offset queued unless the projector is
        // already buffering this course's data, and stops local playback; headers are then set
        // from the current video.
        @Override
        public void onFinish(CoursePlayer player, String title) {
          controllerView.setStatus(1, null);
          controllerView.setDeviceText(title);
          controllerView.setClarity(0, false);
          if (!projector.isBuffering()
              || !TextUtils.equals(projector.getDataSource(), video.getCourse_id())) {
            String url = CourseVideo.getProjectVideoUrlByClarityType(video, 0);
            int offsetMs = getProgressOffset();
            ((ProjectionPlayer) player).setPendingSeek(offsetMs);
            player.setSource(null, url);
            // 停止VideoView播放
            if (trainVideoView != null && isTrainVideoPlaying()) {
              trainVideoView.releasePlayer();
            }
          }

          if (video != null) {
            projector.setHeaders(video.getCourse_id(), video.getVideo_id());
          }
          EltaLixLog.logDebugFormat("ProjectHelper", "连接成功");
        }

        // total and progress arrive in seconds and are multiplied by 1000: total 300 and progress
        // 120 give 300000 and 120000 ms. Repeated values are skipped, and the cache is synced even
        // while seeking.
        @Override
        public void onProgress(long total, long progress) {
          EltaLixLog.logDebugFormat(
              "ProjectHelper", "playProgressChanged:tempProgress != progress====>" + progress);
          if (lastProgress != progress) {
            lastProgress = progress;

            if (controllerView.getStatus() != 1) {
              controllerView.setStatus(1, "投放中");
            }
            controllerView.setTotalTimeText(
                TimeFormatter.formatMinuteSecondMillis(total * 1000L));

            if (!seeking) {
              EltaLixLog.logDebugFormat(
                  "ProjectHelper", "playProgressChanged:progress====>" + progress);
              controllerView.setPayingTimeText(
                  TimeFormatter.formatMinuteSecondMillis(progress * 1000L));
              controllerView.updateProgress(total, progress);
              if (progressListener != null && video != null) {
                // Argument order is progress first, then total, both in milliseconds.
                progressListener.onProgress(progress * 1000L, total * 1000L);
              }
            }

            long courseDuration = total * 1000L;
            long progressLong = progress * 1000L;
            CourseProgressCache.syncProgress(video, progressLong, courseDuration);
          }
        }
      };
  /**
   * Retry reconnects with a null device id, switch reopens the device search page, and close stops
   * and releases the projector before playback returns to the local view.
   */
  private ProjectionControllerView.ProjectionListener controlsListener =
      new ProjectionControllerView.ProjectionListener() {
        @Override
        public void onPlay() {
          projector.resume();
        }

        @Override
        public void onBack() {
          activity.onBackPressed();
        }

        @Override
        public void onAddVolume() {
          projector.prepare();
        }

        @Override
        public void onSubVolume() {
          projector.reset();
        }

        @Override
        public void onPause() {
          projector.pause();
        }

        @Override
        public void onRetry() {
          projector.setDataSourceWithConfig(null, projectCallback);
        }

        @Override
        public void onClarityChanged(int clarityTag) {}

        @Override
        public void onSwitch() {
          ARouter.getInstance().build(ProjectorActivityV2.ROUTER_PATH).navigation(activity);
        }

        @Override
        public void onClose() {
          controllerView.setVisibility(View.GONE);
          trainVideoView.setVisibility(View.VISIBLE);
          projector.stop();
          projector.release();
          trainVideoView.playCourseVideo(video, false);
        }
      };

  /**
   * Receives cast progress and total in milliseconds, reported only while the seek bar is not
   * being dragged.
   */
  public interface ProgressListener {
    void onProgress(long progress, long total);
  }
}
