/*
 * Course item entity that adds only a nullable school_time_ym string.
 */
package com.eltalix.yanxishe.modules.course.content.entity

import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity

data class FrontCourseItem(val school_time_ym: String?) :BaseCourseItemEntity() {



}
