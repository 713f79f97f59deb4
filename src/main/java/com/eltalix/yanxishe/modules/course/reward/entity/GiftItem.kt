/*
 * Holds one gift's id, name, yanzhi_cost and two image strings as a serializable value.
 */
package com.eltalix.yanxishe.modules.course.reward.entity

import java.io.Serializable

data class GiftItem(val id: Int, val name: String, val yanzhi_cost: Int, val small_image: String, val big_image: String) :
        Serializable
