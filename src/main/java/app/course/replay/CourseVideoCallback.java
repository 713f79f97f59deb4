/*
 * Callback that a video host implements so course views can list all videos, read the current play
 * index, and switch videos by index or by id.
 */
package app.course.replay;

import java.util.List;

public interface CourseVideoCallback {
    /** 展示所有视频 */
    void OnShowAllVideoView(List videos);

    /** 获取当前播放视频的index */
    int getCurrentPlayVideoIndex();

    /** 切换视频，参照index */
    void onCourseVideoSwitchByIndex(int videoIndex);

    /** 切换指定的视频，参照id */
    void onCourseVideoSwitchByVideoId(String videoId);

    /** 切换指定的视频并从 time 起播（回放 AI 文稿页的跳转）；不能定位的宿主只切换视频 */
    default void onCourseVideoSwitchByVideoId(String videoId, int time) {
        onCourseVideoSwitchByVideoId(videoId);
    }
}
