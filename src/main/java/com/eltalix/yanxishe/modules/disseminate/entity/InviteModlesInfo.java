/*
 * Wraps one page of invite rows together with a total count, and hands info_list to the shared
 * list code through getList.
 */
package com.eltalix.yanxishe.modules.disseminate.entity;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.yanxishe.base.simplelist.entity.BaseNetListData;

import java.io.Serializable;
import java.util.List;

public class InviteModlesInfo extends BaseNetListData<InviteModle> implements Serializable {
    int total_num;
    List<InviteModle> info_list;

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public List<InviteModle> getInfo_list() {
        return info_list;
    }

    public void setInfo_list(List<InviteModle> info_list) {
        this.info_list = info_list;
    }

    @Override
    public boolean hasMoreData() {
        // True whenever info_list has at least one row, whatever total_num says; a null or empty
        // page reports false.
        return ListUtils.isEmpty(info_list) ? false : true ;
    }

    @Override
    public List<InviteModle> getList() {
        return info_list;
    }
}
