/*
 * Paged list response of discussion rooms with room and user totals and a discussing flag; getList
 * hands room_list to the BaseNetListData base.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import com.eltalix.template.simplelist.entity.BaseNetListData;

import java.util.List;

import app.common.CollectionUtils;

/**
 * 讨论组列表
 */
public class DLGroupsData extends BaseNetListData<DLGroup> {

    /**
     * discuss_status : 是否正在讨论中（1：讨论中）
     * total_room_num : 讨论组数量
     * total_user_num : 总人数
     * room_list
     */

    private int discuss_status;
    private int total_room_num;
    private int total_user_num;
    private List<DLGroup> room_list;

    @Override
    public List<DLGroup> getList() {
        return room_list;
    }

    public List<DLGroup> getRoom_list() {
        return room_list;
    }

    public int getTotal_room_num() {
        return total_room_num;
    }

    public int getTotal_user_num() {
        return total_user_num;
    }

    /**
     * Reports more data whenever this page has any room, so only a null or empty room_list reports
     * the end.
     */
    @Override
    public boolean hasMoreData() {
        return !CollectionUtils.isEmpty(room_list);
    }

    /**
     * True only when discuss_status is 1; any other value means not discussing.
     */
    public boolean isDiscussing() {
        return 1 == discuss_status;
    }

    public void setRoom_list(List<DLGroup> room_list) {
        this.room_list = room_list;
    }

    public void setTotal_room_num(int total_room_num) {
        this.total_room_num = total_room_num;
    }

    public void setTotal_user_num(int total_user_num) {
        this.total_user_num = total_user_num;
    }
}
