/*
 * Wraps the industry list parsed from the "industry_list" key, which is null if the key is
 * missing. hasMoreData returns false, so one response is treated as the complete list.
 */
package com.eltalix.yanxishe.modules.college.zalverel.entity;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * 行业网络实体
 */
public class ZalverelIndustryNetData extends BaseNetData {

    @SerializedName("industry_list")
    private List<ZalverelIndustry> industry_list;

    public List<ZalverelIndustry> getIndustry_list() {
        return industry_list;
    }

    public void setIndustry_list(List<ZalverelIndustry> industry_list) {
        this.industry_list = industry_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
