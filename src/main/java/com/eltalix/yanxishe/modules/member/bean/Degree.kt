/*
 * Serializable data for a degree card: credit progress, degree state, images, page links and a
 * task list of text-icon items.
 */
package com.eltalix.yanxishe.modules.member.bean

import java.io.Serializable

data class Degree(
    val back_colors: MutableList<String>?,
    val credit_desc: String?,
    val credit_page_url: String?,
    val credit_progress: Float?,
    val credit_progress_str: String?,
    val back_color_from: String?,
    val back_color_to: String,
    val degree_desc: String?,
    val degree_img: RatioImage?,
    val degree_page_url: String?,
    val degree_state: String?,
    val head_imgs: MutableList<RatioImage>?,
    val icon: RatioImage?,
    val page_url: String?,
    val card_id: String?,
    val task_list: MutableList<CommonTextIconItem>?
) : Serializable
