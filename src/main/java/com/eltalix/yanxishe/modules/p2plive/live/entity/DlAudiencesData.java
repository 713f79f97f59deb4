/*
 * Wraps one page of audience members and a total count, and numbers seats as the list is read.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import com.eltalix.template.simplelist.entity.BaseNetListData;

import java.util.List;

import app.common.CollectionUtils;

public class DlAudiencesData extends BaseNetListData<DlAudience> {

    private int total_cnt;
    private List<DlAudience> user_list;

    @Override
    public List<DlAudience> getList() {
        // Renumbers on every call in list order, so the first member gets seat 1 and the second
        // seat 2. A null list is returned as null.
        if (user_list != null) {
            int seatNo = 1;
            for (DlAudience data : user_list) {
                data.setChatroom_seat_no(seatNo++);
            }
        }
        return user_list;
    }

    public int getTotal_cnt() {
        return total_cnt;
    }

    public List<DlAudience> getUser_list() {
        return user_list;
    }

    @Override
    public boolean hasMoreData() {
        // True unless CollectionUtils.isEmpty judges user_list empty.
        return !CollectionUtils.isEmpty(user_list);
    }

    public void setUser_list(List<DlAudience> user_list) {
        this.user_list = user_list;
    }
}
