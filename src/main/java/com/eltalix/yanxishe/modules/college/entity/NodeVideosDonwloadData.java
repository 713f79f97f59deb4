/*
 * Carries a list of CourseVideo entries from a single response. hasMoreData always returns false,
 * so callers treat it as one complete page.
 */
package com.eltalix.yanxishe.modules.college.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.entity.CourseVideo;

import java.util.List;

public class NodeVideosDonwloadData extends BaseNetData {
    List<CourseVideo> video_list;

    public List<CourseVideo> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(List<CourseVideo> video_list) {
        this.video_list = video_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
