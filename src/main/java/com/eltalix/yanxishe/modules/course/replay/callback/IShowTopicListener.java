/*
 * Asks the listener to show the topic with the given id.
 */
package com.eltalix.yanxishe.modules.course.replay.callback;

public interface IShowTopicListener {
    void onShowTopic(int topicId);
}
