/*
 * Serializable camp entry with a name, name image, jump link and aspect ratio.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.net

import java.io.Serializable

data class GoodWorkInfo(
        val camp_name_img: String?,
        val jump_url: String?,
        val camp_name: String?,
        val aspect_ratio: Float)
    : Serializable
