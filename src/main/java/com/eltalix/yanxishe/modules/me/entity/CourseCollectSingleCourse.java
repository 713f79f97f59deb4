/*
 * Holds one collected course with its metadata, its collect time and its number of collected
 * videos. getItemType returns the fixed value 1, not one of the type constants in
 * CourseCollectDataModel, whatever is stored.
 */
package com.eltalix.yanxishe.modules.me.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;

public class CourseCollectSingleCourse extends BaseCourseItemEntity implements MultiItemEntity {

    private CourseBase course_meta;
    private String collect_time;
    /**
     * The count is stored as delivered and is not derived from any list.
     */
    private int collect_video_num;

    public String getCollect_time() {
        return collect_time;
    }

    public int getCollect_video_num() {
        return collect_video_num;
    }


    public CourseBase getCourse_meta() {
        return course_meta;
    }

    public void setCollect_time(String collect_time) {
        this.collect_time = collect_time;
    }

    public void setCollect_video_num(int collect_video_num) {
        this.collect_video_num = collect_video_num;
    }


    public void setCourse_meta(CourseBase course_meta) {
        this.course_meta = course_meta;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
