/*
 * Wraps one BaseDynamicItem as a multi-type list entry. setDynamicItem stores the card and derives
 * the inherited type code from its runtime class, and getData hands that card back for any of the
 * seven known codes. Call setDynamicItem before reading type; for null or a card matching none of
 * the checked classes, no branch runs and type keeps its earlier value.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.AnswerDynamicItem;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.BaseDynamicItem;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.CommentDynamicItem;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.DiscussDynamicItem;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.EvaluationCourseDynamicItem;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.ShareCourseDynamicItem;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.StrawberryDynamicItem;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.TopicDynamicItem;

public class DynamicModel extends AbsBaseMultiItemModel {

    /**
     * Type codes 1 to 7; getData returns the card only for these, and null for any other code.
     */
    public static final int ANSWER_AYNAMIC = 1;
    public static final int TOPIC_DYNAMIC = 2;
    public static final int DISCUSS_DYNAMIC = 3;
    public static final int COMMENT_ANSWER_AYNAMIC = 4;
    public static final int EVALUATION_COURSE_AYNAMIC = 5;
    public static final int STRAWBERRY_DYNAMIC = 6;
    public static final int SHARE_COURSE_DYNAMIC = 7;


    private BaseDynamicItem dynamicItem;

    /**
     * Does not compare itemType with the stored type, so getData(ANSWER_AYNAMIC) returns whatever
     * card is held, even a topic card; with no card set it returns null for every code.
     */
    @Override
    public IBaseMultiItemEntity getData(int itemType) {
        switch (itemType) {
            case ANSWER_AYNAMIC:
            case TOPIC_DYNAMIC:
            case DISCUSS_DYNAMIC:
            case COMMENT_ANSWER_AYNAMIC:
            case EVALUATION_COURSE_AYNAMIC:
            case STRAWBERRY_DYNAMIC:
            case SHARE_COURSE_DYNAMIC:
                return dynamicItem;
            default:
                return null;

        }
    }

    public BaseDynamicItem getDynamicItem() {
        return dynamicItem;
    }

    public void setDynamicItem(BaseDynamicItem dynamicItem) {
        this.dynamicItem = dynamicItem;
        // Kept outside the else-if chain because TopicDynamicItem extends DiscussDynamicItem: a
        // topic card is set to DISCUSS_DYNAMIC (3) here, then overwritten with TOPIC_DYNAMIC (2)
        // below, while a plain discuss card matches nothing below and stays 3.
        if (this.dynamicItem instanceof DiscussDynamicItem) {
            type = DISCUSS_DYNAMIC;
        }
        if (this.dynamicItem instanceof TopicDynamicItem) {
            type = TOPIC_DYNAMIC;
        } else if (this.dynamicItem instanceof AnswerDynamicItem) {
            type = ANSWER_AYNAMIC;
        } else if (this.dynamicItem instanceof CommentDynamicItem) {
            type = COMMENT_ANSWER_AYNAMIC;
        } else if (this.dynamicItem instanceof EvaluationCourseDynamicItem) {
            type = EVALUATION_COURSE_AYNAMIC;
        } else if (this.dynamicItem instanceof StrawberryDynamicItem) {
            type = STRAWBERRY_DYNAMIC;
        } else if (this.dynamicItem instanceof ShareCourseDynamicItem) {
            type = SHARE_COURSE_DYNAMIC;
        }
    }
}
