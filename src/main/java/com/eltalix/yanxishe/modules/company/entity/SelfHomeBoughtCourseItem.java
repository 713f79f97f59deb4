/*
 * A BaseMultiItemEntity list entry that wraps one CollegeCourseData. It is kept by reference and
 * stays null until setCourseData is called.
 */
package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.yanxishe.modules.company.entity.bean.CollegeCourseData;

public class SelfHomeBoughtCourseItem extends BaseMultiItemEntity {

    private CollegeCourseData courseData;

    public CollegeCourseData getCourseData() {
        return courseData;
    }

    public void setCourseData(CollegeCourseData courseData) {
        this.courseData = courseData;
    }
}
