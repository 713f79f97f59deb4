/*
 * Serializable video metadata whose duration is held as a string; every field may be null.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

data class VideoInfo(
        val video_url: String?,
        val cover_img: String?,
        val ratio: Float?,
        val video_duration: String?
) : Serializable
