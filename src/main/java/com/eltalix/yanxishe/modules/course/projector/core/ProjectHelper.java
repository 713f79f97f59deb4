/*
 * Drives TV projection for a course video screen by swapping the local TrainVideoView for a
 * ProjectionControllerView and routing the controller's buttons to the shared HDProjectManager. It
 * feeds TV connection and progress callbacks back into the controller. Progress reported in
 * seconds is converted to milliseconds and sent both to an optional TvPlayProgressListener and to
 * CourseProgressHelper for storage. projectManager and player stay null until startProjection or a
 * successful resumeProjection, so click handlers and switchVideo depend on one of those running
 * first. The seek bar works in percent of the player duration, and a dragging flag stops incoming
 * progress from moving the bar while the user seeks.
 */
package com.eltalix.yanxishe.modules.course.projector.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.TimeStringUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.database.helper.CourseProgressHelper;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.college.weight.TrainVideoView;
import com.eltalix.yanxishe.modules.course.duration.OnCourseDurationListener;
import com.eltalix.yanxishe.modules.course.projector.HDProjectDevice;
import com.eltalix.yanxishe.modules.course.projector.IProjectManager;
import com.eltalix.yanxishe.modules.course.projector.listener.ITvConnectedListener;
import com.eltalix.yanxishe.modules.course.projector.view.ProjectionControllerView;
import com.eltalix.yanxishe.modules.course.replay.service.IPlayer;

public class ProjectHelper {
  private AbsBaseActivity activity;
  private IProjectManager projectManager;
  private ProjectionControllerView controllerView;
  private OnCourseDurationListener durationListener;
  private CourseVideo courseVideo;
  /**
   * Last progress, in seconds, seen by onPlayProgress; a report repeating this value is ignored
   * entirely, including the storage sync.
   */
  long lastProgress;
  private TrainVideoView trainVideoView;
  private IPlayer player;
  /**
   * True while the user drags the seek bar and for one second after release; during that time TV
   * progress reports skip the time text, bar position and progress listener.
   */
  private boolean seekDragging = false;

  public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if (player != null && controllerView != null) {
        // Duration times percent over 100, in the player's duration unit and formatted as
        // milliseconds: a duration of 600000 at 25 percent gives 150000, shown as the playing time
        // while dragging.
        long seekSeconds = player.getDuration() * progress / 100;
        controllerView.setPayingTimeText(TimeStringUtils.formatMinuteSecondMillis(seekSeconds));
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      // Cancels a reset still pending from an earlier drag, so the new drag is not cut short one
      // second later.
      controllerView.removeCallbacks(resetTask);
      seekDragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      if (player != null) {
        int duration = player.getDuration();
        int progress = seekBar.getProgress();
        // Seeks in milliseconds: a duration of 600000 at progress 50 seeks to 300000.
        player.seekTo(duration * progress / 100);
      }
      // Clearing the flag one second later means progress reports that arrive in that second do
      // not move the bar or time text.
      controllerView.postDelayed(resetTask, 1000);
    }

    private final Runnable resetTask = this::resetDragging;

    private void resetDragging() {
      seekDragging = false;
    }
  };
  private TvPlayProgressListener progressListener;

  private ITvConnectedListener tvConnectedListener = new ITvConnectedListener() {


    @Override
    public void onConnected() {
      controllerView.setTvStatus(1, "投放中");
      controllerView.setPayBtnViewStatus(true);
      KLog.d("ProjectHelper", "播放开始");
    }

    @Override
    public void onPlayProgress(long totalTime, long progress) {
      KLog.d("ProjectHelper", "playProgressChanged:tempProgress != progress====>" + progress);
      // totalTime and progress arrive in seconds and are multiplied by 1000 below, so progress 90
      // of 600 becomes 90000 of 600000.
      if (lastProgress != progress) {
        lastProgress = progress;
        // Any new progress value puts the controller back into status 1 if it shows another
        // status.
        if (controllerView.getStatus() != 1) {
          controllerView.setTvStatus(1, "投放中");
        }
        controllerView.setTotalTimeText(TimeStringUtils.formatMinuteSecondMillis(totalTime * 1000));
        if (!seekDragging) {
          KLog.d("ProjectHelper", "playProgressChanged:progress====>" + progress);
          controllerView.setPayingTimeText(TimeStringUtils.formatMinuteSecondMillis(progress * 1000));
          controllerView.setProgress(totalTime, progress);
          if (progressListener != null && courseVideo != null) {
            progressListener.onProgress(progress * 1000, totalTime * 1000);
          }
        }
        // Stored progress is synced even while dragging; only the on-screen updates and the
        // listener are held back.
        CourseProgressHelper.syncProgress(courseVideo, progress * 1000, totalTime * 1000);
      }
    }

    @Override
    public void onPlayerBound(IPlayer player, String deviceName) {
      controllerView.setTvStatus(1, null);
      controllerView.setDeviceText(deviceName);
      controllerView.setVideoQulidtyShow(0, false);
      // Loads the clarity-0 URL only when nothing is projecting or another course is; for the same
      // course the running projection is kept. The pending seek is set before setDataSource so
      // that TvPlayer applies the stored position once reported progress passes 4 seconds.
      if (!projectManager.isProjecting() || !TextUtils.equals(projectManager.getCourseId(), courseVideo.getCourse_id())) {
        String videoUrl = CourseVideo.getProjectVideoUrlByClarityType(courseVideo, 0);
        int seekProgress = getCourseProgress();
        ((TvPlayer) player).setPendingSeek(seekProgress);
        player.setDataSource(null, videoUrl);
        // The local view is released only if it is still playing.
        if (trainVideoView != null && isTvPlaying()) {
          trainVideoView.release();
        }
      }
      if (courseVideo != null) {
        // The video is recorded on the manager whether or not a new URL was loaded, and
        // resumeProjection later compares against it.
        projectManager.setCurrentVideo(courseVideo.getCourse_id(), courseVideo.getVideo_id());
      }
      KLog.d("ProjectHelper", "连接成功");
    }
  };

  public ProjectHelper(AbsBaseActivity activity, ProjectionControllerView controllerView, TrainVideoView trainVideoView) {
    this.activity = activity;
    this.controllerView = controllerView;
    this.trainVideoView = trainVideoView;
    // Listeners are attached here, but their handlers use projectManager, which only
    // startProjection or resumeProjection sets.
    controllerView.setOnViewsClickListener(viewsClickListener);
    controllerView.setOnSeekBarChangeListener(seekBarListener);
  }


  private ProjectionControllerView.OnViewsClickListener viewsClickListener = new ProjectionControllerView.OnViewsClickListener() {
    @Override
    public void onQualityClick(int quality) {

    }

    @Override
    public void onBackClick() {
      activity.onBackPressed();
    }

    @Override
    public void onPauseClick() {
      projectManager.pause();
    }

    @Override
    public void onExitProjectionClick() {
      controllerView.setVisibility(View.GONE);
      trainVideoView.setVisibility(View.VISIBLE);
      // Stops and releases the manager before local playback restarts from courseVideo.
      projectManager.stop();
      projectManager.release();
      trainVideoView.startPlay(courseVideo, false);
    }

    @Override
    public void onRetryConnectClick() {
      // Retries with a null device name and the same connection listener.
      projectManager.connectDevice(null, tvConnectedListener);
    }

    @Override
    public void onResumeClick() {
      projectManager.resume();
    }

    @Override
    public void onPlayClick() {
      projectManager.play();
    }

    @Override
    public void onDisconnectClick() {
      projectManager.disconnect();
    }

    @Override
    public void onSwitchDeviceClick() {
      ARouter.getInstance().build("/course/projector").navigation(activity);
    }
  };

  private int getCourseProgress() {
    // Stored play position in milliseconds for the current video, or 0 when no video is set; it
    // becomes the TV player's pending seek.
    return courseVideo != null ? CourseProgressHelper.getPlayPositionMillis(courseVideo) : 0;
  }

  private boolean isTvPlaying() {
    return trainVideoView != null ? trainVideoView.isPlaying() : false;
  }

  public boolean isPlaying() {
    // Reads the TV player's state, while isTvPlaying reads the local view.
    return player != null ? player.isPlaying() : false;
  }


  public void setOnCourseDurationListener2(OnCourseDurationListener durationListener) {
    // Kept so that startProjection and resumeProjection can attach it to a player obtained later.
    this.durationListener = durationListener;
    if (player != null) {
      player.setOnCourseDurationListener(durationListener);
    }
  }

  public void setTvPlayProgressListener(TvPlayProgressListener listener) {
    this.progressListener = listener;
  }

  public interface TvPlayProgressListener {
    void onProgress(long position, long duration);
  }

  /**
   * Shows the controller and takes the shared manager and its player, connecting by the device's
   * IP only when a device is given. With a null device it just attaches to the manager's current
   * player. The stored duration listener is applied either way.
   */
  public void startProjection(HDProjectDevice device, CourseVideo video) {
    this.courseVideo = video;
    controllerView.setVisibility(View.VISIBLE);
    trainVideoView.setVisibility(View.GONE);
    projectManager = HDProjectManager.companion.getInstance();
    player = projectManager.getPlayer();
    if (device != null) {
      projectManager.connectDevice(device.getDeviceIp(), tvConnectedListener);
    }
    player.setOnCourseDurationListener(durationListener);
  }

  public boolean resumeProjection(String netCourseId, CourseVideo video) {
    // Resumes only when the shared manager is projecting the same course id and video id. In that
    // case it re-adds the connection listener, reattaches the player and swaps views without
    // reloading, then returns true. A mismatch returns false and changes nothing.
    if ((TextUtils.equals(netCourseId, (HDProjectManager.companion.getInstance()).getCourseId()))
        && (TextUtils.equals(video.getVideo_id(), HDProjectManager.companion.getInstance().getVideoId()))
        && HDProjectManager.companion.getInstance().isProjecting()) {
      projectManager = HDProjectManager.companion.getInstance();
      projectManager.addConnectedListener(tvConnectedListener);
      player = projectManager.getPlayer();
      player.setOnCourseDurationListener(durationListener);
      controllerView.setVisibility(View.VISIBLE);
      trainVideoView.setVisibility(View.GONE);
      this.courseVideo = video;
      return true;
    }
    return false;
  }

  public boolean switchVideo(HDProjectDevice device, CourseVideo video) {
    // Requires an earlier courseVideo and a set projectManager. The new video is then recorded on
    // the manager. Its clarity-0 URL is loaded with the stored position, returning true, only when
    // no device is passed and a player exists; every other case returns false.
    if (courseVideo != null) {
      this.courseVideo = video;
      projectManager.setCurrentVideo(courseVideo.getCourse_id(), courseVideo.getVideo_id());
      if (device == null && player != null) {
        String projectUrl = CourseVideo.getProjectVideoUrlByClarityType(courseVideo, 0);
        int seekProgress = getCourseProgress();
        ((TvPlayer) player).setPendingSeek(seekProgress);
        player.setDataSource(null, projectUrl);
        return true;
      }
    }
    return false;
  }


}
