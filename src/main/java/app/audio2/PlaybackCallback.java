/*
 * Callbacks for user playback actions: toggling play and pause, moving to the next or previous
 * item, skipping by seconds, changing speed and seeking to a dragged position.
 */
package app.audio2;

import com.eltalix.yanxishe.entity.CourseVideo;

public interface PlaybackCallback {

    /**
     * 切换播放状态 播放和暂停
     */
    void onTogglePlay();

    /**
     * 切换播放状态 播放和暂停
     */
    void onTogglePlay(CourseVideo courseVideo, int playLocation);

    /**
     * 下一个
     */
    void onPlayNext();

    /**
     * 上一个
     */
    void onPlayLast();

    /**
     * 快进
     */
    void onPlayForward(int second);

    /**
     * 快退
     */
    void onPlayBack(int second);

    /**
     * 切换播放速度
     */
    void onSwitchSpeed(float f);

    /**
     * 拖动的时候，切换到指定位置
     */
    void onPlaySeekTo(int seekToPosition);

}
