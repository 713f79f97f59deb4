/*
 * Builds a one-entry list describing a course change: oper_type 1 adds, 2 removes.
 */
package com.eltalix.yanxishe.modules.sytafen.plan

import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.CourseAddLocal

class CourseOperationList(courseId: String?, addOper: Boolean) : ArrayList<CourseAddLocal>() {
    init {
        add(CourseAddLocal(course_id = courseId, oper_type = if (addOper) 1 else 2))
    }
}
