/*
 * Lets a tip model ask its host view to start ticking.
 */
package com.eltalix.yanxishe.modules.course.playtip.model;

public interface LoopListener {

    void onLoopTick();
}
