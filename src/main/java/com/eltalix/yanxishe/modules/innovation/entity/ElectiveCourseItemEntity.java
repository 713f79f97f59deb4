/*
 * List entity for one elective course row; it wraps an ElectiveCourse that can be replaced after
 * construction.
 */
package com.eltalix.yanxishe.modules.innovation.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.course.content.entity.ElectiveCourse;


public class ElectiveCourseItemEntity implements IBaseMultiItemEntity {
    private ElectiveCourse courseMeta;

    public ElectiveCourseItemEntity(ElectiveCourse courseMeta) {
        this.courseMeta = courseMeta;
    }

    public ElectiveCourse getCourseMeta() {
        return courseMeta;
    }

    public void setCourseMeta(ElectiveCourse courseMeta) {
        this.courseMeta = courseMeta;
    }
}
