/*
 * Holds the list of RoomExtraMenu entries for the room's popup menu as a network response whose
 * hasMoreData always returns false.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * Function: 房间弹窗菜单列表bean
 */
public class RoomExtraFuncData extends BaseNetData {
    List<RoomExtraMenu> item_list;

    public List<RoomExtraMenu> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<RoomExtraMenu> item_list) {
        this.item_list = item_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
