package com.eltalix.yanxishe.modules.course.audio;

/**
 * Play controls of a player service: play, pause, release, the position, fast forward and back.
 */
public interface IPlayControl {
    void play();

    void pause();

    void release();

    long getCurrentPosition();

    void fastForward();

    void fastRewind();
}
