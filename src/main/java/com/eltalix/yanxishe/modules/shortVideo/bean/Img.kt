/*
 * Serializable image reference: a URL plus the ratio used to size it.
 */
package com.eltalix.yanxishe.modules.shortVideo.bean

import java.io.Serializable

data class Img(
        val img_url: String?,
        val ratio: Float,
) : Serializable
