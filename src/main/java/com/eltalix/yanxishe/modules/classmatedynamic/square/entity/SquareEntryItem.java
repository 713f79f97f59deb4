/*
 * Row model wrapping a card's entry list. Its base class is the imported subjecthall
 * SquareBaseMultiItem, which shadows the one in this package.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.entity;

import com.eltalix.yanxishe.square.subjecthall.entity.SquareBaseMultiItem;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareEntryData;

import java.util.List;

public class SquareEntryItem extends SquareBaseMultiItem{
    private List<SquareEntryData> entry_list;

    public List<SquareEntryData> getEntry_list() {
        return entry_list;
    }

    public void setEntry_list(List<SquareEntryData> entry_list) {
        this.entry_list = entry_list;
    }
}
