/*
 * Wraps the enroll_list array of a network reply as a list of EnrollLive entries; hasMoreData
 * always returns false, so it reports that no further page exists.
 */
package com.eltalix.yanxishe.modules.course.enroll.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.entity.EnrollLive;

import java.util.List;

/**
 * 预报名课程列表信息
 */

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
