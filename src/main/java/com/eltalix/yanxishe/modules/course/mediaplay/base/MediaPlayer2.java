/*
 * Player contract that joins playback controls to the course-duration and progress callbacks it
 * inherits through CourseDurationListener.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

/**
 * 统一播放器契约，向上暴露稳定的播放控制与课程学时能力
 */
public interface MediaPlayer2 extends CourseDurationListener {
    //播放器支持的速度选项
    public static final float[] SPEED_OPTIONS = {0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f};

    //播放器控制接口
    void switchSource(String url, float startPosition);
    /**
     * SPEED_OPTIONS holds the six offered multipliers, from 0.75 to 2.0; this method does not
     * itself restrict speed to them.
     */
    void setSpeed(float speed);
    void setMute(boolean isMute);
    float getSpeed();
    long getCurrentPosition();
    long getDuration();
    void pause();
    void resume();
    void seekTo(long position);
    boolean isPlaying();
    void release();
}
