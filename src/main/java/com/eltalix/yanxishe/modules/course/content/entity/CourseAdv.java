/*
 * Groups one CourseH5 advert with a list of CourseMidIcon entries; both getters return the stored
 * reference, so either is null until its setter runs.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 课程中间广告原始数据实体
 */

public class CourseAdv implements Serializable {

    private CourseH5 adv;
    private List<CourseMidIcon> list;

    public CourseH5 getAdv() {
        return adv;
    }

    public void setAdv(CourseH5 adv) {
        this.adv = adv;
    }

    public List<CourseMidIcon> getList() {
        return list;
    }

    public void setList(List<CourseMidIcon> list) {
        this.list = list;
    }
}
