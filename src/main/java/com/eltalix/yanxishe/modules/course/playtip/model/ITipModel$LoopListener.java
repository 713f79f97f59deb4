/*
 * Listener with a single no-argument callback, onLoop.
 */
package com.eltalix.yanxishe.modules.course.playtip.model;

public interface ITipModel$LoopListener {
    void onLoop();
}
