/*
 * Callback that opens a topic, identified by its integer id.
 */
package app.liveroom.listener;

/**
 * 点击跳转专题
 */

public interface TopicListener {
    void onShowTopic(int topicId);
}
