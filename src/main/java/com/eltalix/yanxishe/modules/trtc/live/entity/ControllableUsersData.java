/*
 * Network page of controllable participants, with a title, a subtitle and a count. partin_num
 * comes as sent and is not checked against the list size.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

import app.common.CollectionUtils;

public class ControllableUsersData extends BaseNetData {
    int partin_num;
    List<AudienceContMode> partins;
    String sub_title;
    String title;

    public int getPartin_num() {
        return partin_num;
    }

    public List<AudienceContMode> getPartins() {
        return partins;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True when the participant list holds at least one entry. A null or empty list gives false.
     */
    @Override
    public boolean hasMoreData() {
        return !CollectionUtils.isEmpty(partins);
    }

    public void setPartin_num(int partin_num) {
        this.partin_num = partin_num;
    }

    public void setPartins(List<AudienceContMode> partins) {
        this.partins = partins;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
