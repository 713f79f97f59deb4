/*
 * Response bean for the quote screen. It extends the shared BaseNetData with a course info object
 * and a share info object. hasMoreData is fixed to false, so this response reports that there is
 * no further page to fetch.
 */
package com.eltalix.yanxishe.modules.course.golden.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.course.golden.entity.GoldenCourseInfo;
import com.eltalix.yanxishe.modules.course.golden.entity.GoldenShareInfo;

public class GoldenNet extends BaseNetData {
    private GoldenCourseInfo course_info;
    private GoldenShareInfo wxapp_info;

    public GoldenCourseInfo getCourse_info() {
        return course_info;
    }

    public void setCourse_info(GoldenCourseInfo course_info) {
        this.course_info = course_info;
    }

    public GoldenShareInfo getWxapp_info() {
        return wxapp_info;
    }

    public void setWxapp_info(GoldenShareInfo wxapp_info) {
        this.wxapp_info = wxapp_info;
    }

    /**
     * Constant false: the whole result comes in this one response, with no paging.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
