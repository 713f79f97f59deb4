/*
 * Serializable courseware owner that holds only a user name, empty by default.
 */
package com.eltalix.yanxishe.modules.course.live.entity

import java.io.Serializable

data class CourseWareOwnerInfo(var user_name: String? = "") : Serializable
