/*
 * Extends a live card with purchase info, an int modify_cover_image value, a watch string and a
 * selection state, so it can serve as an item in a multi-type list. getUniqueKey hands the whole
 * item to UniqueKeys.keyOf, so the list's identity for an item depends on what that helper reads
 * from it.
 */
package com.eltalix.yanxishe.modules.me.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveCardEntity;

import java.util.List;

import listitem.core.UniqueKeys;

public class MineLiveItem extends P2PLiveCardEntity implements IBaseMultiItemEntity {


    private List<MineLiveBuyInfo> buy_info;
    private int modify_cover_image;

    private String watch;

    /**
     * Selection state is stored on the item itself and starts as false.
     */
    private boolean isSytafenSelect;

    public List<MineLiveBuyInfo> getBuy_info() {
        return buy_info;
    }

    public int getModify_cover_image() {
        return modify_cover_image;
    }

    public String getWatch() {
        return watch;
    }

    public boolean isSytafenSelect() {
        return isSytafenSelect;
    }

    public void setBuy_info(List<MineLiveBuyInfo> buy_info) {
        this.buy_info = buy_info;
    }

    public void setSytafenSelect(boolean sytafenSelect) {
        isSytafenSelect = sytafenSelect;
    }

    public void setModify_cover_image(int modify_cover_image) {
        this.modify_cover_image = modify_cover_image;
    }

    public void setWatch(String watch) {
        this.watch = watch;
    }

    @Override
    public String getUniqueKey() {
        return UniqueKeys.keyOf(this);
    }


}
