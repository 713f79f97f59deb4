/*
 * Video entity contract exposing its duration and watch progress as ints.
 */
package app.course.replay;

/**
 * 视频实体
 */
public interface CourseVideoItem {
    int getDuration();
    int getWatchProgress();
}
