/*
 * Serializable image entry with a full image, a small image and a ratio, all nullable.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

data class ImageItem(
        val img: String?,
        val small_img: String?,
        val ratio: Float?
) : Serializable
