package com.eltalix.yanxishe.square.subjecthall.entity;

/**
 * A topic card of the square lists: the topic it shows (SquareTopicHolder binds it).
 */
public class SquareTopicItem extends SquareBaseMultiItem {

    private TopicData topicData;

    public TopicData getTopicData() {
        return topicData;
    }

    public void setTopicData(TopicData topicData) {
        this.topicData = topicData;
    }
}
