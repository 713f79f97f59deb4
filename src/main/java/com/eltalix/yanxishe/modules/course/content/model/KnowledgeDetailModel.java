package com.eltalix.yanxishe.modules.course.content.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.modules.course.content.entity.KnowledgeDetailItem;

/**
 * One row of the knowledge-detail list: its row type (1, a video) and the item it shows.
 */
public class KnowledgeDetailModel implements MultiItemEntity {

    private int type;
    private KnowledgeDetailItem knowledgeDetailItem;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public KnowledgeDetailItem getKnowledgeDetailItem() {
        return knowledgeDetailItem;
    }

    public void setKnowledgeDetailItem(KnowledgeDetailItem knowledgeDetailItem) {
        this.knowledgeDetailItem = knowledgeDetailItem;
    }
}
