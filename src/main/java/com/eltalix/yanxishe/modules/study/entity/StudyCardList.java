/*
 * Network data holder for the study page, holding the card list that StudyHelper.buildStudyList
 * turns into rows, plus a separate SKU list.
 */
package com.eltalix.yanxishe.modules.study.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.exercise.entity.net.SkuModeInfo;
import com.eltalix.yanxishe.tools.ArrayUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 数据存储类
 */
public class StudyCardList extends BaseNetData implements Serializable {

    private List<StudyCard> card_list;
    private List<SkuModeInfo> sku_list;

    public List<SkuModeInfo> getSku_list() {
        return sku_list;
    }

    public void setSku_list(List<SkuModeInfo> sku_list) {
        this.sku_list = sku_list;
    }

    public List<StudyCard> getCard_list() {
        return card_list;
    }

    public void setCard_list(List<StudyCard> card_list) {
        this.card_list = card_list;
    }

    @Override
    public String toString() {
        return "StudyCardList{" +
                "card_list=" + card_list +
                '}';
    }

    @Override
    public boolean hasMoreData() {
        // Reports more data whenever card_list is non-empty. sku_list is never consulted here, and
        // toString prints only card_list.
        return !ArrayUtils.isListEmpty(card_list);
    }
}
