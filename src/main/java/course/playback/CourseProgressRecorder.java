/*
 * Reports course playback progress to the server, sending one request per call and acting as its
 * own result callback, which only logs. The four public entry points differ in two ways. They are
 * either audio or video, sent as in_audio "1" or "0". They either skip a progress of 0 or raise
 * any progress at or below 0 to 1. All of them end in postProgress. It drops the report when there
 * is no network or context or when the video is null. Otherwise it fills a PushWatchProgress from
 * the video and the current time in seconds.
 */
package course.playback;

import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.replay.entity.post.PushWatchProgress;

import callback.HttpCallback;
import app.common.AppContextHolder;
import app.common.NetworkUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import course.net.CourseApi;

public class CourseProgressRecorder extends HttpCallback<EmptNetData> {
    private final String TAG = "RecordCourseProgressHelp";
    /**
     * Retrofit service created once per recorder and reused for every report.
     */
    private CourseApi recorder;

    public CourseProgressRecorder() {
        this.recorder = HttpRestManager.getInstance().createService(CourseApi.class);
    }

    private void postProgress(CourseVideo courseVideo, int progress, boolean isAudio) {
        // Reports made while offline are dropped, not queued or retried.
        if (!NetworkUtils.isNetworkConnected() || AppContextHolder.getInstance().getContext() == null) {
            return;
        }

        if (courseVideo == null) {
            return;
        }

        PushWatchProgress pushWatchProgress = new PushWatchProgress();

        pushWatchProgress.setVideo_id(courseVideo.getVideo_id());
        pushWatchProgress.setCourse_id(courseVideo.getCourse_id());

        if (isAudio) {
            pushWatchProgress.setIn_audio("1");
        } else {
            pushWatchProgress.setIn_audio("0");
        }

        if (courseVideo.isShortVideo()) {
            // The short flag is set only for short videos; for other videos it keeps its default
            // value.
            pushWatchProgress.setShort_flag(PushWatchProgress.VIDEO_SHORT_FLAG);
        }

        pushWatchProgress.setSku_mode(courseVideo.getSku_mode());
        pushWatchProgress.setScene_id(courseVideo.getSceneId());
        pushWatchProgress.setProgress(String.valueOf(progress));

        // Client time in whole seconds: 1700000000123 ms becomes 1700000000.
        int time = (int) (System.currentTimeMillis() / 1000);
        pushWatchProgress.setClient_time(String.valueOf(time));
        // No throttling happens here; each call sends its own request, so callers decide how often
        // to report.
        HttpResultMerger.subscribeWithCallback(recorder.pushWatchProgress(pushWatchProgress), this);

        EltaLixLog.logDebug(pushWatchProgress.toString());
    }

    private void postProgressIfValid(CourseVideo courseVideo, int progress, boolean isAudio) {
        if (courseVideo == null) {
            return;
        }
        postProgress(courseVideo, progress, isAudio);
    }

    private void postProgressMinOne(CourseVideo courseVideo, int progress, boolean isAudio) {
        // Any progress at or below 0 is sent as 1: -5 and 0 both become 1, while 37 stays 37.
        if (progress <= 0) {
            progress = 1;
        }
        if (courseVideo == null) {
            return;
        }
        postProgress(courseVideo, progress, isAudio);
    }

    /**
     * 上报音频进度，进度为零时，不上报
     *
     * @param courseVideo 课程
     * @param progress    进度
     */
    public void onAudioProgress(CourseVideo courseVideo, int progress) {
        // Only exactly 0 is skipped; a negative value such as -3 is still sent as "-3".
        if (progress == 0) {
            return;
        }
        postProgressIfValid(courseVideo, progress, true);
    }

    /**
     * 强制上报音频进度，并且至少上报1
     *
     * @param courseVideo 课程
     * @param progress    进度
     */
    public void onAudioProgressForce(CourseVideo courseVideo, int progress) {
        postProgressMinOne(courseVideo, progress, true);
    }

    /**
     * 强制上报视频进度，并且至少上报1
     *
     * @param courseVideo 课程
     * @param progress    进度
     */
    public void onVideoProgressForce(CourseVideo courseVideo, int progress) {
        postProgressMinOne(courseVideo, progress, false);
    }

    /**
     * 上报视频进度，进度为零时，不上报
     *
     * @param courseVideo 课程
     * @param progress    进度
     */
    public void onVideoProgress(CourseVideo courseVideo, int progress) {
        // Same rule as the audio path: only 0 is skipped, and the report is marked as video.
        if (progress == 0) {
            return;
        }
        postProgressIfValid(courseVideo, progress, false);
    }

    @Override
    public void onSuccess(int requestId, EmptNetData returnData) {
        // Results are only logged; a failed report is not retried.
        EltaLixLog.logDebug("onSuccess   isPostWatchRequestEnded");
    }

    @Override
    public void onFail(int requestId, Throwable t) {
        EltaLixLog.logDebug("onFail   isPostWatchRequestEnded");
    }
}
