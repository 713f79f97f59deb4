package app.player3;

/**
 * Playback contract implemented by player views.
 */
public interface PlayerControl {
    /**
     * 播放
     *
     * @param url      视频播放地址
     * @param position 开始的位置
     */
    void startPlay(String url, long position);

    /**
     * 播放暂停
     */
    void setPlayWhenReady(boolean isOpenPlay);

    /**
     * 销毁播放器
     */
    void destroy();

    boolean isPlaying();

    /**
     * 停止播放
     */
    void stopPlay(boolean isStopMe);

}
