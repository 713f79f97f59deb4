package app.course.video;

/**
 * 课程播放列表子类
 */

public interface VideoListItem<T> {
    /**
     * @return 是否试看课程
     */
    boolean isTrySee();

    /**
     * @return 课程是否已完成播放
     */
    boolean isFinished();

    /**
     * @return 课程播放进度,0~100
     */
    int getProgress();

    /**
     * @return 课程播放时长字符串
     */
    String getTime();

    /**
     * @return 课程是否可用
     */
    boolean isEnabled();

    /**
     * @return 课程标题
     */
    String getTitle();
}
