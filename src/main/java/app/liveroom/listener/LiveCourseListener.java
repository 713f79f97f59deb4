package app.liveroom.listener;

/**
 * 课程点击事件接口
 */

public interface LiveCourseListener extends TopicListener, FreeTrialListener, MessageSender {
    /**
     * 切换PPT
     */
    void onPageChanged(int url);

    /**
     * 播放下一门课程
     */
    void onNextCourse(String courseId);
}
