package com.eltalix.yanxishe.entity

import java.io.Serializable

/**
 * @Description 子场馆直播实体
 */
data class SubVenueLive(
    val serial_num: Int = 0,
    val course_id: String? = null,
    val course_title: String? = null,
    val course_cover_img: String? = null,
    val page_url: String? = null
) : Serializable
