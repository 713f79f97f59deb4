/*
 * Serializable courseware entry that combines its basic info, its owner, a list of image URLs and
 * a current_play_is flag.
 */
package com.eltalix.yanxishe.modules.course.live.entity

import java.io.Serializable

data class CourseWareMeta(
    var current_play_is:Int? = 0,
    var courseware_basic_obj : CourseWareBasicInfo? = null,
    var bind_user_basic_info : CourseWareOwnerInfo? = null,
    var courseware_img_url_list:List<String>?=null
):Serializable
