/*
 * Adds a float-tip-shown callback to the topic, buy and play-course listeners.
 */
package com.eltalix.yanxishe.modules.course.replay.callback;

public interface IFloatTipListener extends IShowTopicListener, IJumpToBuyListener, OnPlayCourseListener {
    void onFloatTipShown(int position);
}
