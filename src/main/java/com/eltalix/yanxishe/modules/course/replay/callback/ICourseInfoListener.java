/*
 * Notifies the listener that the course brief was clicked.
 */
package com.eltalix.yanxishe.modules.course.replay.callback;

public interface ICourseInfoListener {
    void onBriefClick();
}
