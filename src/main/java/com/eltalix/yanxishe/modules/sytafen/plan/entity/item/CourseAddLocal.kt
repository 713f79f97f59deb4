/*
 * Serializable course entry that pairs a course id with an operation type.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.entity.item

import java.io.Serializable

data class CourseAddLocal(
    var course_id:String?,//课程id
    var oper_type:Int?//操作方式
): Serializable
