/*
 * Network response holding a list of per-course watch times, fetched as a single result.
 */
package com.eltalix.yanxishe.modules.data.entity.watchtime;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class CourseWatchTimeNetData extends BaseNetData {

    private List<CourseWatchTime> watch_time_list;

    public List<CourseWatchTime> getWatch_time_list() {
        return watch_time_list;
    }

    public void setWatch_time_list(List<CourseWatchTime> watch_time_list) {
        this.watch_time_list = watch_time_list;
    }

    /**
     * 是否还有更多
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
