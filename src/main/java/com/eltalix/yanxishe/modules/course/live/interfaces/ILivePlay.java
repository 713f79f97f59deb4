/*
 * Contract for a live-stream player: start, stop, pause, release and query playback.
 */
package com.eltalix.yanxishe.modules.course.live.interfaces;

public interface ILivePlay {

    void startPlay(String course, long accs_port);

    void stopPlay(boolean holdImage);

    void pause(boolean needPause);

    void destroy();

    boolean isPlaying();
}
