/*
 * Describes a video by url, cover image and duration text, all nullable, plus a required float
 * ratio.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

data class HDAIBigEventDetailVideoInfo(
        val video_url: String?,
        val cover_img: String?,
        val duration: String?,
        val ratio: Float
) : Serializable
