/*
 * Serializable image URL plus a ratio the degree card applies as width:height.
 */
package com.eltalix.yanxishe.modules.member.bean

import java.io.Serializable

data class RatioImage(
    val img_url: String?,
    val ratio: Float?
) : Serializable
