/*
 * Wraps one entry of a collected-course list for a multi-type adapter: type selects the view.
 * Three separate payload fields hold an expandable course, a single course or a single video, and
 * nothing here ties type to which of them is filled. getItemType and getType both return the same
 * field, which is 0 until setType is called.
 */
package com.eltalix.yanxishe.modules.me.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CourseCollectDataModel implements MultiItemEntity,Serializable {

    /**
     * setType accepts any int, not only these three values.
     */
    public static final int TYPE_COURSE_COLLECT_EXPAND_COURSE = 111;
    public static final int TYPE_COURSE_COLLECT_SINGLE_COURSE = 112;
    public static final int TYPE_COURSE_COLLECT_SINGLE_VIDEO = 113;

    private int type;
    private CourseCollectVideo collectCourse;
    private CourseCollectSingleVideo collectSingleVideo;
    private CourseCollectSingleCourse singleCourse;

    public CourseCollectVideo getCollectCourse() {
        return collectCourse;
    }

    public CourseCollectSingleVideo getCollectSingleVideo() {
        return collectSingleVideo;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public CourseCollectSingleCourse getSingleCourse() {
        return singleCourse;
    }

    public int getType() {
        return type;
    }

    public void setCollectCourse(CourseCollectVideo collectCourse) {
        this.collectCourse = collectCourse;
    }

    public void setCollectSingleVideo(CourseCollectSingleVideo collectSingleVideo) {
        this.collectSingleVideo = collectSingleVideo;
    }

    public void setSingleCourse(CourseCollectSingleCourse singleCourse) {
        this.singleCourse = singleCourse;
    }

    public void setType(int type) {
        this.type = type;
    }
}
