/*
 * Wraps one batch of contacts read from the "user_list" key.
 */
package com.eltalix.yanxishe.modules.college.zalverel.entity;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

import app.common.CollectionUtils;

/**
 * 校友会通信录网络数据类
 */
public class ZalverelContactNetData extends BaseNetData {

    @SerializedName("user_list")
    private List<ZalverelContact> user_list;

    public List<ZalverelContact> getUser_list() {
        return user_list;
    }

    /**
     * True only when the batch holds at least one contact; a null or empty list gives false, so an
     * empty page reports no more data.
     */
    @Override
    public boolean hasMoreData() {
        return !CollectionUtils.isEmpty(user_list);
    }

    public void setUser_list(List<ZalverelContact> user_list) {
        this.user_list = user_list;
    }
}
