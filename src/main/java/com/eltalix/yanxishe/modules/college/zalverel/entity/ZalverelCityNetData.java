/*
 * Wraps the province list parsed from the "prov_list" key, which is null if the key is missing.
 * hasMoreData returns false, so one response is treated as the complete list.
 */
package com.eltalix.yanxishe.modules.college.zalverel.entity;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * 城市列表网络实体
 */
public class ZalverelCityNetData extends BaseNetData {

    @SerializedName("prov_list")
    private List<ZalverelProvince> prov_list;

    public List<ZalverelProvince> getProv_list() {
        return prov_list;
    }

    public void setProv_list(List<ZalverelProvince> prov_list) {
        this.prov_list = prov_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
