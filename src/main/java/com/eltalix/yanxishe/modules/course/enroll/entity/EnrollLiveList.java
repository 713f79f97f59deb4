/*
 * Holds the enroll_list array from a network response. hasMoreData always returns false, so this
 * result reports that no further page exists.
 */
package com.eltalix.yanxishe.modules.course.enroll.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class EnrollLiveList extends BaseNetData {
    private List<EnrollLive> enroll_list;

    public List<EnrollLive> getEnroll_list() {
        return enroll_list;
    }

    public void setEnroll_list(List<EnrollLive> enroll_list) {
        this.enroll_list = enroll_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
