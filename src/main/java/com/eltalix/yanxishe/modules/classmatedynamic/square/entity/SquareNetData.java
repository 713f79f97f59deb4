/*
 * Top-level square response holding the list of cards. hasMoreData returns false, so the response
 * never reports another page to load.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class SquareNetData extends BaseNetData {
    private List<SquareCardData> card_list;

    public List<SquareCardData> getCard_list() {
        return card_list;
    }

    public void setCard_list(List<SquareCardData> card_list) {
        this.card_list = card_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
