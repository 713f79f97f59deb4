/*
 * Moves a company lesson between the page's video view and a TV cast. connectDevice or
 * tryPrepareOnProjector attaches to the shared projector from ProjectorPlayer.holder, takes its
 * status player and shows the projection panel. projectCallback then starts the cast and feeds the
 * TV's progress back to the panel and the listeners. The panel's controls call projector directly,
 * so they need one of those two calls to have run first. onClose clears both references and
 * restarts the lesson on the page.
 */
package com.eltalix.yanxishe.modules.company.replay.play;

import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import app.common.TimeFormatter;
import app.upload.UploadListener;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseVideo;
import com.eltalix.yanxishe.modules.company.util.CompanyStatistics;
import com.eltalix.yanxishe.modules.company.widget.HDCompanyProjectionControllerView;
import com.eltalix.yanxishe.modules.course.projector.ProjectorActivityV2;
import com.eltalix.yanxishe.modules.course.projector.core.ProjectionPlayer;
import com.eltalix.yanxishe.modules.course.projector.core.ProjectorPlayer;
import com.eltalix.yanxishe.modules.course.replay.listener.ReplayPlaybackListener;
import duration.DurationSource;
import media.player.CoursePlayer;
import player.MediaPlayer2;
import player.ProjectorEvent;
import router.Router;

/**
 * Casting of a company lesson: a chosen TV takes the lesson through the shared projector while the
 * page's player stops and the projection panel shows in its place; the panel drives the TV, and
 * the TV's progress reaches the progress and play-state listeners. Closing the panel plays the
 * lesson on the page again.
 */
public class CompanyPlaybackController {
    private final AbsBaseActivity activity;
    private final HDCompanyProjectionControllerView controllerView;
    private final CompanyVideoView videoView;
    /**
     * The shared projector. It is null until connectDevice or tryPrepareOnProjector runs, and null
     * again after onClose.
     */
    private MediaPlayer2 projector;
    /**
     * The projector's status player. A null value here means no cast is attached; isProjecting and
     * the seek bar both read it.
     */
    private CoursePlayer player;
    /**
     * The lesson being cast. onFinish and castLesson read its ids and URLs, and onClose hands it
     * back to the page's video view.
     */
    private HDCompanyCourseVideo video;
    /**
     * True while the seek bar is dragged and for one second after release. During that time
     * onProgress ignores TV updates, so the bar does not jump back before the seek lands.
     */
    private boolean seeking;
    private final Runnable clearSeeking = () -> seeking = false;
    /**
     * The last progress value onProgress accepted; a repeat of the same value is skipped, with no
     * UI update or save.
     */
    private long lastProgress;
    private DurationSource durationProvider;
    /**
     * Both listeners are optional, and onProgress checks each for null before calling it.
     */
    private PlaybackProgressListener progressListener;
    private ReplayPlaybackListener playStateListener;

    public CompanyPlaybackController(AbsBaseActivity activity, HDCompanyProjectionControllerView controllerView,
                                     CompanyVideoView videoView) {
        this.activity = activity;
        this.controllerView = controllerView;
        this.videoView = videoView;
        // The controls are wired once, here. Their handlers use projector, which only
        // connectDevice or tryPrepareOnProjector sets.
        controllerView.setOnViewsClickListener(controls);
        controllerView.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * Stores the provider for later casts and, if a cast is already attached, hands it to that
     * player at once. It can therefore be called before or after connecting.
     */
    public void setDurationProvider(DurationSource provider) {
        this.durationProvider = provider;
        if (player != null) {
            player.setOnCourseDurationListener(provider);
        }
    }

    public void setProgressListener(PlaybackProgressListener listener) {
        this.progressListener = listener;
    }

    public void setPlayStateListener(ReplayPlaybackListener listener) {
        this.playStateListener = listener;
    }

    /**
     * True only when a cast is attached and its player reports playing, so a paused cast counts as
     * not projecting.
     */
    public boolean isProjecting() {
        return player != null && player.isPlaying();
    }

    /** The TV chosen on the projector page: the lesson goes there. */
    public void connectDevice(ProjectorEvent device, HDCompanyCourseVideo video) {
        this.video = video;
        // The panel is shown before the connection finishes; projectCallback's onStart and
        // onFinish fill it in.
        showPanel(true);
        projector = ProjectorPlayer.holder.getOrCreateInstance();
        player = projector.getStatus();
        // A null device skips the data-source call, so only the panel and the status player are
        // set up.
        if (device != null) {
            projector.setDataSourceWithConfig(device.getId(), projectCallback);
        }
        // durationProvider may still be null here; a later setDurationProvider call attaches it.
        player.setOnCourseDurationListener(durationProvider);
    }

    /** A lesson about to play that the TV is already casting stays on the TV. */
    public boolean tryPrepareOnProjector(String courseId, HDCompanyCourseVideo video) {
        MediaPlayer2 shared = ProjectorPlayer.holder.getOrCreateInstance();
        // This matches only when the shared projector's data source is this course id, its title
        // is this video id, and it is buffering. setHeaders elsewhere in this class is given that
        // same pair, course id then video id.
        if (TextUtils.equals(courseId, shared.getDataSource()) && TextUtils.equals(video.getVideo_id(), shared.getTitle())
                && shared.isBuffering()) {
            projector = shared;
            // This only re-registers the callback and sends no new data source, so the running
            // cast continues.
            projector.setPlayerConfig(projectCallback);
            player = projector.getStatus();
            player.setOnCourseDurationListener(durationProvider);
            this.video = video;
            showPanel(true);
            return true;
        }
        // On a mismatch, projector, player and video are left as they were.
        return false;
    }

    /** While casting, another lesson is sent to the TV instead of the page's player. */
    public boolean tryPlayOnProjector(ProjectorEvent device, HDCompanyCourseVideo video) {
        // With no cast lesson or no projector, nothing changes and false is returned.
        if (this.video == null || projector == null) {
            return false;
        }
        // video and the projector headers change before the check below, so they are updated even
        // when a device is given and false is returned.
        this.video = video;
        projector.setHeaders(video.getCourse_id(), video.getVideo_id());
        if (device == null && player != null) {
            castLesson();
            return true;
        }
        return false;
    }

    private void castLesson() {
        ((ProjectionPlayer) player).setPendingSeek((int) CompanyStatistics.getStartPosition(video));
        // Casts the projection URL for clarity type 0.
        player.setSource(null, HDCompanyCourseVideo.getProjectVideoUrlByClarityType(video, 0));
    }

    private void showPanel(boolean show) {
        // Exactly one of the two views is visible: true shows the panel and hides the page's
        // video.
        controllerView.setVisibility(show ? View.VISIBLE : View.GONE);
        videoView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (player != null) {
                // progress is a 0–100 percentage of the duration; with a duration of 300000 and
                // progress 25, the label shows the time for 75000. Only the label changes while
                // dragging.
                controllerView.setPayingTimeText(TimeFormatter.formatMinuteSecondMillis(player.getDuration() * progress / 100));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Cancels a pending reset left from an earlier drag, so it cannot clear this drag's
            // seeking flag early.
            controllerView.removeCallbacks(clearSeeking);
            seeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (player != null) {
                // The seek is sent only on release, using the same percentage formula as the
                // label.
                player.seekTo(player.getDuration() * seekBar.getProgress() / 100);
            }
            // seeking stays true for one second, so stale progress the TV reports before the seek
            // lands is ignored.
            controllerView.postDelayed(clearSeeking, 1000);
        }
    };

    private final UploadListener projectCallback = new UploadListener() {
        @Override
        public void onStart() {
            controllerView.setPayBtnViewStatus(true);
        }

        @Override
        public void onFinish(CoursePlayer connected, String title) {
            // The connected device's title is shown as the device name.
            controllerView.setDeviceText(title);
            // Casts again unless the projector is already buffering this course, as it is after
            // tryPrepareOnProjector. A page video that is still playing is released so the lesson
            // does not play in two places.
            if (!projector.isBuffering() || !TextUtils.equals(projector.getDataSource(), video.getCourse_id())) {
                castLesson();
                if (videoView.isPlaying2()) {
                    videoView.releasePlayer();
                }
            }
            // The headers are set in every case, so tryPrepareOnProjector can later recognise this
            // course and video.
            projector.setHeaders(video.getCourse_id(), video.getVideo_id());
        }

        @Override
        public void onProgress(long total, long progress) {
            // Updates arrive in seconds and are turned into milliseconds below; progress 90 of
            // total 600 becomes 90000 of 600000.
            if (lastProgress == progress || seeking) {
                return;
            }
            lastProgress = progress;
            controllerView.setTotalTimeText(TimeFormatter.formatMinuteSecondMillis(total * 1000L));
            controllerView.setPayingTimeText(TimeFormatter.formatMinuteSecondMillis(progress * 1000L));
            // Saved on every new value in milliseconds, even when no listener is set.
            CompanyStatistics.saveProgress(video, progress * 1000L, total * 1000L);
            if (progressListener != null) {
                progressListener.onProgress(progress * 1000L, total * 1000L);
            }
            if (playStateListener != null) {
                playStateListener.onTimeUpdate(progress * 1000L, total * 1000L, 0);
                // Reaching or passing the total reports state 2 with the video. A total of 0 never
                // triggers it, and the check runs only when a play-state listener is set.
                if (total > 0 && progress >= total) {
                    playStateListener.onPlayStateChanged(2, video);
                }
            }
        }
    };

    private final HDCompanyProjectionControllerView.ControlListener controls = new HDCompanyProjectionControllerView.ControlListener() {
        @Override
        public void onRetry() {
            // Reconnects with a null device id, reusing projectCallback.
            projector.setDataSourceWithConfig(null, projectCallback);
        }

        @Override
        public void onBack() {
            activity.onBackPressed();
        }

        @Override
        public void onPlay() {
            projector.resume();
        }

        @Override
        public void onPause() {
            projector.pause();
        }

        @Override
        public void onClose() {
            // Order matters: the panel hides and the projector stops and releases before both
            // references are cleared, and only then does the page play the lesson. Afterwards
            // isProjecting and tryPlayOnProjector both return false until the next connect.
            showPanel(false);
            projector.stop();
            projector.release();
            projector = null;
            player = null;
            videoView.playCourseVideo(video, false);
        }

        @Override
        public void onSwitch() {
            // Opens the projector page through its router path.
            Router.getInstance().build(ProjectorActivityV2.ROUTER_PATH).navigation(activity);
        }

        @Override
        public void onVolumeUp() {
            projector.prepare();
        }

        @Override
        public void onVolumeDown() {
            projector.reset();
        }

        @Override
        public void onQualityChanged(int quality) {
        }
    };

    /** Both in milliseconds, the position first. */
    public interface PlaybackProgressListener {
        /**
         * Receives milliseconds, which onProgress computes from the TV's seconds.
         */
        void onProgress(long progress, long total);
    }
}
