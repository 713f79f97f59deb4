/*
 * Callbacks for a sleep timer: the countdown ended, the remaining seconds changed, or the timer
 * was reset.
 */
package com.eltalix.yanxishe.modules.course.audio.timedoff;

public interface IPlayTimedOffListener {
    void onCountDownEnd();

    void onCountDownRemain(long second);

    void onReset();
}
