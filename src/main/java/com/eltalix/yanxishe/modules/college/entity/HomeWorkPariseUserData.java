/*
 * Holds one page of users from a paged list response and hands it to the list template through
 * getList. It also keeps a total_num count exactly as received.
 */
package com.eltalix.yanxishe.modules.college.entity;

import com.eltalix.template.simplelist.entity.BaseNetListData;

import java.util.List;

import app.common.CollectionUtils;

public class HomeWorkPariseUserData extends BaseNetListData<HomeWorkPariseUser> {
    List<HomeWorkPariseUser> thumb_user_list;
    int total_num;

    @Override
    public List<HomeWorkPariseUser> getList() {
        return thumb_user_list;
    }

    public List<HomeWorkPariseUser> getThumb_user_list() {
        return thumb_user_list;
    }

    public int getTotal_num() {
        return total_num;
    }

    @Override
    public boolean hasMoreData() {
        // Reports more data only when the list is non-null and holds more than three users. For
        // example, four entries give true, while three entries, an empty list or null give false.
        return !CollectionUtils.isEmpty(thumb_user_list) && thumb_user_list.size() > 3;
    }

    public void setThumb_user_list(List<HomeWorkPariseUser> thumb_user_list) {
        this.thumb_user_list = thumb_user_list;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }
}
