/*
 * Row model for the answer tab bar, carrying the tags, a card name and a sort flag. Its base class
 * is the imported subjecthall SquareBaseMultiItem, not the one declared in this package.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.entity;

import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.yanxishe.modules.sytafen.entity.net.SquareAnswerTag;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareBaseMultiItem;

import java.util.List;

public class SquareAnswerTabItem extends SquareBaseMultiItem{

    //tag列表
    private List<SquareAnswerTag> tag_list;

    //卡片描述
    private String card_name;

    /**
     * This is a boxed Boolean, so it is null until set. Unboxing getDefaultSort() into a boolean
     * at that point throws NullPointerException.
     */
    private Boolean isDefaultSort;//是否用默认排序

    public List<SquareAnswerTag> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<SquareAnswerTag> tag_list) {
        this.tag_list = tag_list;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    /**
     * Checks only index 0 and leaves the other flags as they are. If selectTag has already checked
     * another tag, calling this leaves two tags checked. Nothing happens when CollectionUtils
     * reports the list empty.
     */
    public void initTabStatus() {
        if (!CollectionUtils.isEmpty(tag_list)) {
            tag_list.get(0).setChecked(true);
        }
    }

    public Boolean getDefaultSort() {
        return isDefaultSort;
    }

    public void setDefaultSort(Boolean defaultSort) {
        isDefaultSort = defaultSort;
    }
}
