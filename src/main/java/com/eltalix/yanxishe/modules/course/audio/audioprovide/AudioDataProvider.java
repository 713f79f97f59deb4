package com.eltalix.yanxishe.modules.course.audio.audioprovide;

import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;

import java.util.List;

/**
 * Description: 数据加载接口
 * <p>
 *      例如：切换音频，播放下一个，上一个等操作时进行数据变更
 */
public interface AudioDataProvider {
    /**
     * 设置是否自动播放
     */
    void setAutoPlay(boolean autoPlay);
    /**
     * @return 当前播视频列表
     */
    List<CourseVideo> getVideoList();

    /**
     * 播放下一个视频
     */
    void playNext();

    /**
     * 播放指定视频
     */
    void play(CourseVideo video);

    /**
     * 播放上一个视频
     */
    void playPrevious();


    /**
     * 暂停
     */
    void pause();

    /**
     * 继续播放
     */
    void resume();

    /**
     * 获取视频的index
     *
     * @param videoId 视频ID
     * @return int index
     */
    int indexOfVideo(String videoId);

    /**
     * 是否是第一集
     *
     * @return boolean
     */
    boolean isFirst();

    /**
     * 是否是最后一集
     *
     * @return boolean
     */
    boolean isLast();


    /**
     * 加载课程
     *
     * @param listener 监听器
     */
    void loadCourse(String targetId, AudioProviderListener listener);


    /**
     * The trial limit in TrialAudioDataProvide covers only play, playNext and playPrevious, not
     * this method.
     */
    void selectVideo(CourseVideo video);

    /**
     * 数据提供器的监听器
     */
    interface AudioProviderListener {


        /**
         * 视频发生变化后
         *
         * @param video video
         */
        void onPlayVideo(CourseVideo video);

        /**
         * 课程加载完成回调
         */
        void onCourseLoaded(AudioCourseInfo info);
    }

    /**
     * The providers shown here move to another video by calling AudioProviderListener.onPlayVideo
     * rather than starting playback themselves.
     */
    void onDestroy();
}
