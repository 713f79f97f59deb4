package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One tag group of the older college-home schedule block: the tag's title and its course cards,
 * as {@code vm/Sxy19ScheduleVM} shows them.
 */
public class BusinessScheduleInfo implements Serializable {
    private String tag;
    private List<ScheduleCourseItem> course_list;

    public String getTag() {
        return tag;
    }

    public List<ScheduleCourseItem> getCourse_list() {
        return course_list;
    }
}
