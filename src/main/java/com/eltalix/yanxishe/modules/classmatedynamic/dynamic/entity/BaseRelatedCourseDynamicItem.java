/*
 * Adds one related course to the shared feed item fields; getRelate_course returns null when none
 * was set.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity;

public class BaseRelatedCourseDynamicItem extends BaseDynamicItem{

    private RelateCourse relate_course;

    public RelateCourse getRelate_course() {
        return relate_course;
    }

    public void setRelate_course(RelateCourse relate_course) {
        this.relate_course = relate_course;
    }
}
