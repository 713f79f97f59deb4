/*
 * Holds one SquareTopicItem for a multi-type list, which fetches it through getData by view type;
 * only type 6 returns the item.
 */
package com.eltalix.yanxishe.square.subjecthall.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareTopicItem;

/**
 * 主题内容
 */

public class TopicItemModel extends AbsBaseMultiItemModel {

    public static final int TYPE_TOPIC_ITEM = 6;


    private SquareTopicItem topicItem;

    @Override
    public IBaseMultiItemEntity getData(int type) {
        switch (type) {
            case TYPE_TOPIC_ITEM:
                return topicItem;
            // Any other type yields null, so callers must check the result before using it.
            default:
                return null;
        }
    }

    public SquareTopicItem getTopicItem() {
        return topicItem;
    }

    public void setTopicItem(SquareTopicItem topicItem) {
        this.topicItem = topicItem;
    }
}
