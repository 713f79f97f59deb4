/*
 * Holds the entities for a square list entry, one slot for each row kind. Callers fill the slots
 * through the setters. getData overrides the base model's hook and returns the item stored for a
 * type code, so the code alone picks which slot is read.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.AnswerDynamicItem;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareAnswerTabItem;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareEntryItem;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareLiveItem;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareResourceItem;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareTransparentLineItem;
import com.eltalix.yanxishe.modules.sytafen.entity.item.SquareBannerItem;
import com.eltalix.yanxishe.modules.sytafen.entity.item.SquareCardTitleItem;
import com.eltalix.yanxishe.square.discussion.entity.SubjectItem;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareTopicItem;

public class SquareModel extends AbsBaseMultiItemModel {

    /**
     * Type codes 1 to 12 that getData understands; each value is distinct.
     */
    public static final int TYPE_LIVE_CARD = 1;
    /**
     * The two divider codes have no slot, so getData returns null for them.
     */
    public static final int TYPE_DIVIDER_BIG = 2;
    public static final int TYPE_CARD_TITLE = 3;
    public static final int TYPE_DISCUSS_ITEM = 4;
    public static final int TYPE_DIVIDER_SMALL = 5;
    public static final int TYPE_TOPIC_ITEM = 6;
    public static final int TYPE_ANSWER_TAB = 7;
    public static final int TYPE_GOOD_ANSWER_ITEM = 8;
    public static final int TYPE_FUNCTION_ENTRY = 9;
    public static final int TYPE_BANNER = 10;
    public static final int TYPE_RESOURCE = 11;
    public static final int TYPE_TRANSPARENT_LINE = 12;

    /**
     * Every slot starts null and is set only by its setter, so an unset slot makes getData return
     * null for its type.
     */
    private SquareLiveItem liveItem;
    private SubjectItem discussItem;
    private SquareTopicItem topicItem;
    private SquareAnswerTabItem answerTabItem;
    /**
     * Good answers reuse the dynamic-feed answer entity rather than a square entity.
     */
    private AnswerDynamicItem goodAnswerItem;
    private SquareCardTitleItem cardTitleItem;
    private SquareEntryItem entryItem;
    private SquareResourceItem resourceItem;
    private SquareBannerItem bannerItem;
    private SquareTransparentLineItem transparentLineItem;

    /**
     * Maps a type code to its slot, so 9 returns entryItem and 12 returns transparentLineItem.
     */
    @Override
    public IBaseMultiItemEntity getData(int type) {
        switch (type){
            case TYPE_LIVE_CARD:
                return liveItem;

            case TYPE_CARD_TITLE:
                return cardTitleItem;

            case TYPE_DISCUSS_ITEM:
                return discussItem;

            case TYPE_TOPIC_ITEM:
                return topicItem;

            case TYPE_ANSWER_TAB:
                return answerTabItem;

            case TYPE_GOOD_ANSWER_ITEM:
                return goodAnswerItem;

            case TYPE_FUNCTION_ENTRY:
                return entryItem;

            case TYPE_BANNER:
                return bannerItem;

            case TYPE_RESOURCE:
                return resourceItem;

            case TYPE_TRANSPARENT_LINE:
                return transparentLineItem;
        }
        // Reached by the divider codes 2 and 5 and by any code outside 1 to 12.
        return null;
    }

    public SquareLiveItem getLiveItem() {
        return liveItem;
    }

    /**
     * The stored item is also what getData(TYPE_LIVE_CARD) returns.
     */
    public void setLiveItem(SquareLiveItem liveItem) {
        this.liveItem = liveItem;
    }

    public SubjectItem getDiscussItem() {
        return discussItem;
    }

    /**
     * Read back by getData(TYPE_DISCUSS_ITEM).
     */
    public void setDiscussItem(SubjectItem discussItem) {
        this.discussItem = discussItem;
    }

    public SquareTopicItem getTopicItem() {
        return topicItem;
    }

    /**
     * Read back by getData(TYPE_TOPIC_ITEM).
     */
    public void setTopicItem(SquareTopicItem topicItem) {
        this.topicItem = topicItem;
    }

    public SquareAnswerTabItem getAnswerTabItem() {
        return answerTabItem;
    }

    /**
     * Read back by getData(TYPE_ANSWER_TAB).
     */
    public void setAnswerTabItem(SquareAnswerTabItem answerTabItem) {
        this.answerTabItem = answerTabItem;
    }

    public AnswerDynamicItem getGoodAnswerItem() {
        return goodAnswerItem;
    }

    /**
     * Read back by getData(TYPE_GOOD_ANSWER_ITEM).
     */
    public void setGoodAnswerItem(AnswerDynamicItem goodAnswerItem) {
        this.goodAnswerItem = goodAnswerItem;
    }

    public SquareCardTitleItem getCardTitleItem() {
        return cardTitleItem;
    }

    /**
     * Read back by getData(TYPE_CARD_TITLE).
     */
    public void setCardTitleItem(SquareCardTitleItem cardTitleItem) {
        this.cardTitleItem = cardTitleItem;
    }

    public SquareEntryItem getEntryItem() {
        return entryItem;
    }

    /**
     * Read back by getData(TYPE_FUNCTION_ENTRY).
     */
    public void setEntryItem(SquareEntryItem entryItem) {
        this.entryItem = entryItem;
    }

    public SquareResourceItem getResourceItem() {
        return resourceItem;
    }

    /**
     * Read back by getData(TYPE_RESOURCE).
     */
    public void setResourceItem(SquareResourceItem resourceItem) {
        this.resourceItem = resourceItem;
    }

    public SquareBannerItem getBannerItem() {
        return bannerItem;
    }

    /**
     * Read back by getData(TYPE_BANNER).
     */
    public void setBannerItem(SquareBannerItem bannerItem) {
        this.bannerItem = bannerItem;
    }

    public SquareTransparentLineItem getTransparentLineItem() {
        return transparentLineItem;
    }

    /**
     * Read back by getData(TYPE_TRANSPARENT_LINE).
     */
    public void setTransparentLineItem(SquareTransparentLineItem transparentLineItem) {
        this.transparentLineItem = transparentLineItem;
    }
}
