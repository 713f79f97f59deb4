/*
 * Tip data for a related-topic prompt. It carries the topic attached to an answer dynamic and
 * always uses the base default content duration.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.entity;

import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.AnswerDynamicItem;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.entity.BaseTipItem;

public class TopicTipItem extends BaseTipItem {

    private AnswerDynamicItem.RelateTopic mRelateTopic;

    @Override
    public long getTipsDuration() {
        return DEFAULT_CONTENT_TIPS_DURATION;
    }

    public AnswerDynamicItem.RelateTopic getRelateTopic() {
        return mRelateTopic;
    }

    public void setRelateTopic(AnswerDynamicItem.RelateTopic relateTopic) {
        mRelateTopic = relateTopic;
    }
}
