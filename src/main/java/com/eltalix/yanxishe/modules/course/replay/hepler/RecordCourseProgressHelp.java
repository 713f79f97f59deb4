/*
 * Sends a course video's watch progress to the server as fire-and-forget requests. The four public
 * report methods differ in two ways. The playing variants mark in_audio "1" and the paused ones
 * "0". The plain variants drop a progress of exactly 0, while the forced ones raise any value of 0
 * or below to 1. The helper is itself the callback for every request and only logs the outcome.
 */
package com.eltalix.yanxishe.modules.course.replay.hepler;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.replay.api.ReplayRequestApi;
import com.eltalix.yanxishe.modules.course.replay.entity.post.PushWatchProgress;

public class RecordCourseProgressHelp extends CallBackBinder<EmptNetData> {
    private final String tag = "RecordCourseProgressHelp";


    private ReplayRequestApi api;

    public RecordCourseProgressHelp() {
        api = HttpRestManager.getInstance().createService(ReplayRequestApi.class);
    }

    private void pushProgress(CourseVideo courseVideo, int progress, boolean isWatching) {
        // Each guard drops the report silently: no network, no application object, or no video.
        if (!NetUtils.isNetworkConnected()) {
            return;
        }
        if (ApplicationContextHolder.getInstance().getApplication() == null) {
            return;
        }
        if (courseVideo == null) {
            return;
        }


        PushWatchProgress watchProgress = new PushWatchProgress();
        watchProgress.setVideo_id(courseVideo.getVideo_id());
        watchProgress.setCourse_id(courseVideo.getCourse_id());

        if (isWatching) {
            watchProgress.setIn_audio("1");
        } else {
            watchProgress.setIn_audio("0");
        }
        // short_flag is set only for short videos and otherwise keeps the post object's default.
        if (courseVideo.isShortVideo()) {
            watchProgress.setShort_flag(PushWatchProgress.VIDEO_SHORT_FLAG);
        }

        watchProgress.setSku_mode(courseVideo.getSku_mode());
        watchProgress.setScene_id(courseVideo.getSceneId());

        watchProgress.setProgress(String.valueOf(progress));
        // Client time is whole seconds since the epoch; for example, 1,234,567 ms is sent as
        // "1234".
        watchProgress.setClient_time(String.valueOf((int)(System.currentTimeMillis()/1000)));

        HttpRxCom.subscribeWithCallback(api.pushWatchProgress(watchProgress),this);

        KLog.debug(watchProgress.toString());
    }

    private void pushProgressIfNonZero(CourseVideo courseVideo, int progress, boolean isWatching) {
        // The zero check lives in the callers; this method only drops a null video.
        if (courseVideo == null) {
            return;
        }
        pushProgress(courseVideo, progress, isWatching);
    }

    private void pushProgressClamped(CourseVideo courseVideo, int progress, boolean isWatching) {
        // 0 or -5 is sent as 1, while 30 stays 30.
        int clampedProgress = progress <= 0 ? 1 : progress;
        if(courseVideo==null){
            return;
        }
        pushProgress(courseVideo,clampedProgress,isWatching);
    }

    public void reportPlayingProgress(CourseVideo courseVideo, int progress) {
        // Only exactly 0 is skipped; negative values still go through unchanged.
        if (progress == 0) {
            return;
        }
        pushProgressIfNonZero(courseVideo, progress, true);
    }

    public void reportPlayingProgressForced(CourseVideo courseVideo, int progress) {
        pushProgressClamped(courseVideo, progress, true);
    }

    public void reportPausedProgressForced(CourseVideo courseVideo, int progress) {
        pushProgressClamped(courseVideo, progress, false);
    }

    public void reportPausedProgress(CourseVideo courseVideo, int progress) {
        if (progress == 0) {
            return;
        }
        pushProgressIfNonZero(courseVideo, progress, false);
    }

    @Override
    public void onSuccess(int code, EmptNetData data) {
        // Both outcomes are only logged; no retry or notification follows.
        KLog.debug("onSuccess   isPostWatchRequestEnded");
    }

    @Override
    public void onFail(int code, Throwable e) {
        KLog.debug("onFail   isPostWatchRequestEnded");
    }
}
