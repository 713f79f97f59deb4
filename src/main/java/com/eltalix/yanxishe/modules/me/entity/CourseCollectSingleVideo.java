package com.eltalix.yanxishe.modules.me.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.entity.CourseBase;

import java.io.Serializable;

/**
 * One collected video of a course: the inner row (type 2) under its CourseCollectVideo. The
 * course meta is set from the group after loading.
 */
public class CourseCollectSingleVideo implements MultiItemEntity, Serializable {

    private String video_id;
    private String title;
    private CourseBase course_meta;

    public String getVideo_id() {
        return video_id;
    }

    public String getTitle() {
        return title;
    }

    public CourseBase getCourse_meta() {
        return course_meta;
    }

    public void setCourse_meta(CourseBase course_meta) {
        this.course_meta = course_meta;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
