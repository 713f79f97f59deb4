/*
 * Wraps the semester list response for the shared simple-list base: getList supplies the
 * semester_list entries, and latestSemester carries the latest_semester object beside them.
 */
package com.eltalix.yanxishe.modules.camp.bean;

import com.google.gson.annotations.SerializedName;
import com.eltalix.yanxishe.base.simplelist.entity.BaseNetListData;

import java.util.ArrayList;
import java.util.List;

public class CampListBean extends BaseNetListData<CampListItemBean> {

    @SerializedName("semester_list")
    private List<CampListItemBean> infoList;
    @SerializedName("latest_semester")
    private LatestSemesterBean latestSemester;

    public List<CampListItemBean> getInfoList() {
        // Substitutes a new empty ArrayList for a null list, so callers never get null, but items
        // added to that list are not kept by this bean.
        return infoList == null ? new ArrayList<>() : infoList;
    }

    public void setInfoList(List<CampListItemBean> infoList) {
        this.infoList = infoList;
    }

    public LatestSemesterBean getLatestSemester() {
        return latestSemester;
    }

    public void setLatestSemester(LatestSemesterBean latestSemester) {
        this.latestSemester = latestSemester;
    }

    /**
     * Always false: the whole semester list comes in one response.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public List<CampListItemBean> getList() {
        return getInfoList();
    }

    @Override
    public String toString() {
        return "CampListBean{" +
                "infoList=" + infoList +
                ", latestSemester=" + latestSemester +
                '}';
    }
}
