/*
 * Pairs a nullable image URL with a required Float scale and implements Serializable.
 */
package com.eltalix.yanxishe.modules.usercenter.entity

import java.io.Serializable

data class Icon(
        val image_url: String?,
        val scale: Float

): Serializable
