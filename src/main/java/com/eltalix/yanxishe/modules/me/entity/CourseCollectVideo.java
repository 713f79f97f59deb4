/*
 * Holds a collected course and its collected videos as the top-level node of an expandable list
 * item. getLevel returns 0 to place it at the top of the hierarchy, and getItemType returns the
 * fixed value 1. The class is Serializable, so its fields, including every
 * CourseCollectSingleVideo in collect_videos, must be serializable for Java serialization to
 * succeed.
 */
package com.eltalix.yanxishe.modules.me.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.entity.CourseBase;

import java.io.Serializable;
import java.util.List;

public class CourseCollectVideo extends AbstractExpandableItem<CourseCollectSingleVideo> implements MultiItemEntity, Serializable {

    private CourseBase course_meta;
    private String collect_time;
    private int collect_video_num;
    private List<CourseCollectSingleVideo> collect_videos;


    public String getCollect_time() {
        return collect_time;
    }

    public int getCollect_video_num() {
        return collect_video_num;
    }

    public List<CourseCollectSingleVideo> getCollect_videos() {
        return collect_videos;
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

    /**
     * This only replaces the list field. The sub-items that AbstractExpandableItem keeps for
     * expanding are left unchanged.
     */
    public void setCollect_videos(List<CourseCollectSingleVideo> collect_videos) {
        this.collect_videos = collect_videos;
    }

    public void setCourse_meta(CourseBase course_meta) {
        this.course_meta = course_meta;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
