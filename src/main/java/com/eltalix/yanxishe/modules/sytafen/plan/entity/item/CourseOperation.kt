/*
 * Post body that applies a list of course entries to one plan.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.entity.item

import com.eltalix.yanxishe.base.BasePost

data class CourseOperation(
    var plan_id:Long?,//计划id
    var course_list:List<CourseAddLocal>?,//课程列表
) : BasePost()
