/*
 * Control interface for course media players, covering state queries, playback commands and
 * starting a URL at a given speed. SPEED_OPTIONS holds six speeds from 0.75 to 2.0.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

public interface IPlayerMedia extends IBasePlayerMediaExt {

    float[] SPEED_OPTIONS = {0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f};

    long getCurrentPosition();
    long getDuration();
    float getSpeed();
    boolean isPlaying();

    void pause();
    void release();
    void resume();

    void seekTo(long position);
    void setMute(boolean isMute);
    void setSpeed(float speed);

    /**
     * @param playUrl 播放地址
     * @param speed 播放速度
     */
    void startPlayWithDNS(String playUrl, float speed);
}
