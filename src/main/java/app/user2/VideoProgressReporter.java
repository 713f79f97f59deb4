/*
 * Reports a user's video watch position to the server. The three public entry points all lead to
 * postWatchProgress, which converts a millisecond position to whole seconds, fills a
 * PostVideoProgress from the CourseVideo's ids and posts it through CourseApi.updateVideoProgress.
 * The outcome reaches only debug logging.
 */
package app.user2;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.college.entity.post.PostVideoProgress;

import callback.HttpCallback;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import course.api2.CourseApi;

import io.reactivex.Flowable;

public class VideoProgressReporter {

    public static String videoSeeCompletedAction = "video_see_completed_action";

    public static String seeCompletedPartId = "see_completed_part_id";

    /**
     * Sends the full duration as the position, marking the video as watched to the end.
     */
    public static void reportCompleted(CourseVideo courseVideo) {

        if (courseVideo == null) {
            return;
        }

        postWatchProgress(courseVideo, courseVideo.getDurationMilliSecond());
    }

    private static void postWatchProgress(CourseVideo courseVideo, long seekTo) {
        if (courseVideo == null) {
            return;
        }
        DebugLog.logDebug("postWatchProgress");
        // Integer division truncates, so 90500 ms becomes 90 s; the int cast holds any position
        // below roughly 68 years.
        long mes = seekTo / 1000;

        int progress = (int) mes;

        PostVideoProgress post = new PostVideoProgress();
        // Client time is Unix seconds as a decimal string.
        post.setClient_time(String.valueOf(System.currentTimeMillis() / 1000));
        // Ids shift here: the video's series id goes out as course_id and its course id as
        // node_id.
        post.setCourse_id(courseVideo.getSeries_id());
        post.setNode_id(courseVideo.getCourse_id());
        post.setPart_id(courseVideo.getPart_id());
        post.setVideo_id(courseVideo.getVideo_id());
        post.setProgress(String.valueOf(progress));
        post.setSemester_id(courseVideo.getSemester_id());

        Flowable<HttpResult<EmptNetData>> flowable = HttpRestManager.getInstance().createService(CourseApi.class).updateVideoProgress(post);
        // Subscribes at once; a failure only reaches ProgressCallback's log, with no retry.
        HttpResultMerger.subscribeWithCallback(flowable, new ProgressCallback());
        DebugLog.logDebug(post.toString());
    }

    /**
     * Unlike reportWatched, a zero progress is still posted; a null video is dropped inside
     * postWatchProgress.
     */
    public static void reportProgress(CourseVideo courseVideo, long progress) {
        postWatchProgress(courseVideo, progress);
    }

    public static void reportWatched(CourseVideo courseVideo, long duration) {

        // Only exactly zero is skipped; negative durations are still posted.
        if (duration == 0) {
            return;
        }
        postWatchProgress(courseVideo, duration);
    }

    private static class ProgressCallback extends HttpCallback<EmptNetData> {
        @Override
        public void onSuccess(int i, EmptNetData entity) {
            DebugLog.logDebug("onSuccess");
        }

        @Override
        public void onFail(int i, Throwable t) {
            DebugLog.logDebug("onFail");
        }
    }
}
