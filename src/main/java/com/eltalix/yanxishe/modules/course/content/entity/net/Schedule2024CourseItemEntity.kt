/*
 * Course item entity with integer course_type, course_state and has_bespeak fields, each starting
 * at 0.
 */
package com.eltalix.yanxishe.modules.course.content.entity.net

import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity

class Schedule2024CourseItemEntity : BaseCourseItemEntity() {

    var course_type = 0
    var course_state = 0
    var has_bespeak = 0


}
