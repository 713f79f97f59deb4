/*
 * Static helpers that carry out replay-screen requests for an activity implementing
 * VideoReplayFragment.VideoReplayCallback. Every helper that uses the callback casts it to
 * FragmentActivity, so only such activities may pass themselves in. The helpers that need course
 * data read the video now playing from the activity-scoped VideoProxy view model. showDownload,
 * switchByAudio and join stop when no video is current. playNextCourse still navigates in that
 * case, with a null sku_mode.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.AudioPlayerService;
import com.eltalix.yanxishe.modules.course.replay.videomodel.VideoProxy;
import com.eltalix.yanxishe.modules.course.tool.CacheKeyBuilder;
import com.eltalix.yanxishe.modules.download.ui.DownloadVideoFragment;

import app.join.JoinHelper;
import router.Router;

public final class ReplayCallbackActions {
    public static void showDownload(final VideoReplayFragment.VideoReplayCallback action) {
        CourseVideo video = currentVideo(action);
        if (video == null) {
            return;
        }
        // The download selection of the course playing; its lists find it by this tag. Back closes it.
        Bundle args = new Bundle();
        args.putString("course_id", video.getCourse_id());
        args.putString("sku_mode", video.getSku_mode());
        args.putString("scene_id", video.getSceneId());
        DownloadVideoFragment download = new DownloadVideoFragment();
        download.setArguments(args);
        ((FragmentActivity) action).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, download, "DownloadVideoFragment").addToBackStack(null).commitAllowingStateLoss();
    }

    public static void showBackGuide(final VideoReplayFragment.VideoReplayCallback action) {
    }

    public static void switchByAudio(final VideoReplayFragment.VideoReplayCallback action, String audioId) {
        CourseVideo video = currentVideo(action);
        if (video == null) {
            return;
        }
        // The course goes on as audio at the lesson last heard, in the audio service.
        AudioPlayerService.ServiceTogglePlayInfo info = new AudioPlayerService.ServiceTogglePlayInfo(
                video.getSku_mode(), video.getSceneId(), video.getCourse_id(), audioId);
        // The offline flag is set only when the caller is the offline player activity, so the
        // audio service is told where playback came from.
        info.setOffline(action instanceof VideoOfflineActivity);
        AudioPlayerService.startPlayCourse((FragmentActivity) action, AudioPlayerService.ORDINARY_COURSE_TYPE, info);
    }

    public static void playNextCourse(final VideoReplayFragment.VideoReplayCallback action, String nextCourseId) {
        CourseVideo video = currentVideo(action);
        FragmentActivity activity = (FragmentActivity) action;
        // Opens the replay screen for the next course and keeps the current video's sku_mode, or
        // null when nothing is playing.
        Router.getInstance().build(VideoReplayActivity.ROUTER_PATH).withString("course_id", nextCourseId)
                .withString("sku_mode", video == null ? null : video.getSku_mode()).navigation(activity);
        // The current screen finishes after navigating, so the old replay does not stay under the
        // new one.
        activity.finish();
    }

    public static void join(final VideoReplayFragment.VideoReplayCallback action) {
        CourseVideo video = currentVideo(action);
        if (video != null) {
            // The cache key joins the "video_buy" prefix with the current course id, so each
            // course gets its own key.
            JoinHelper.join((FragmentActivity) action, video.getSku_mode(), CacheKeyBuilder.buildKey("video_buy", video.getCourse_id()));
        }
    }

    public static void lockPlayArea(final VideoReplayFragment.VideoReplayCallback action, boolean lock) {
    }

    /** The video the replay plays now, from the screen's play model. */
    private static CourseVideo currentVideo(VideoReplayFragment.VideoReplayCallback action) {
        // A ViewModelProvider scoped to the activity returns the same VideoProxy the activity
        // created, so this reads the activity's shared playback state rather than a new model.
        return new ViewModelProvider((FragmentActivity) action).get(VideoProxy.class).getCurrentVideo();
    }
}
