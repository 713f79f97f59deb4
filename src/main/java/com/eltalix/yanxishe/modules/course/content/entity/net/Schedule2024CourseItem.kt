/*
 * Course item that adds integer course_type and has_bespeak fields, both 0 by default, to
 * SurfaceMeta.
 */
package com.eltalix.yanxishe.modules.course.content.entity.net

import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta

class Schedule2024CourseItem : SurfaceMeta() {

    var course_type :Int = 0
    var has_bespeak :Int = 0
}
