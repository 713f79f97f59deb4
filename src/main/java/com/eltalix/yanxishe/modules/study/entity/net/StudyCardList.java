/*
 * Holds one page of a study-card response, a list of sku mode entries next to the list of study
 * cards, through plain getters and setters. Paging is decided by hasMoreData, which looks only at
 * the card list.
 */
package com.eltalix.yanxishe.modules.study.entity.net;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.practice.entity.net.SkuModeInfo;
import com.eltalix.yanxishe.modules.study.entity.StudyCard;

import java.io.Serializable;
import java.util.List;

public class StudyCardList extends BaseNetData implements Serializable {

    private List<SkuModeInfo> sku_list;
    private List<StudyCard> card_list;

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

    /**
     * Prints only card_list and leaves sku_list out of the text.
     */
    @Override
    public String toString() {
        return "StudyCardList{" +
            "card_list=" + card_list +
            '}';
    }

    /**
     * Reports more data whenever ListUtils does not call card_list empty, so a page with no cards
     * ends paging even if sku_list has entries.
     */
    @Override
    public boolean hasMoreData() {
        return !ListUtils.isEmpty(card_list) ;
    }
}
