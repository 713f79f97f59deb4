/*
 * Serializable appraisal list item holding author, courses, images, colors and state, with a cover
 * image taken from the images.
 */
package com.eltalix.yanxishe.rallalor.entity

import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean
import java.io.Serializable

open class RallaLorEntity(
    var id: String? = null,
    var author: UserBaseInfoBean.UserBaseInfo? = null,
    var content_brief: String? = null,
    var course_list: List<RecommendedCourse>? = null,
    var course_total_num: Int = 0,
    var head_imgs: List<String>? = null,
    var is_studying: Int = 0,
    var jump_url: String? = null,
    var online_state: Int = 0,
    var state: Int = 0,    // 1草稿箱
    var title: String? = null,
    var type: Int? = null,
    var update_time: String? = null,
    var appraise_desc: String? = null,
    var back_colors: Array<String>? = null
) : Serializable {

    /**
     * Null when `head_imgs` is null or empty, otherwise the first image.
     */
    val coverImage: String?
        get() = head_imgs?.firstOrNull()


    companion object {

        // The `state` value that marks a draft.
        const val STATE_DRAFT = 1
    }
}
