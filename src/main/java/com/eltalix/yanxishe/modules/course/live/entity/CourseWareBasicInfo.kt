/*
 * Serializable id and name of one courseware, both empty strings by default.
 */
package com.eltalix.yanxishe.modules.course.live.entity

import java.io.Serializable

data class CourseWareBasicInfo(
    var courseware_id: String? = "",
    var courseware_name: String? = ""):Serializable
