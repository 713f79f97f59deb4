/*
 * Wraps a single nullable image URL, so readers must handle null.
 */
package com.eltalix.yanxishe.modules.course.reward.entity

import java.io.Serializable

data class GiftTitleImg(val img_url: String?) : Serializable
