/*
 * Response content wrapping a GiftList, with its title and winners, under win_info.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.GiftList;

/**
 * 描述: 抢宝结果结果内容
 */
public class GiftListContent extends BaseContent {
    private GiftList win_info;

    public GiftList getWin_info() {
        return win_info;
    }

    public void setWin_info(GiftList win_info) {
        this.win_info = win_info;
    }

    /**
     * Prints only win_info; BaseContent's own fields are left out.
     */
    @Override
    public String toString() {
        return "GiftListContent [win_info=" + win_info + "]";
    }

}
