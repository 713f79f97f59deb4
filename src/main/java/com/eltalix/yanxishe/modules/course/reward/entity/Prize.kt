/*
 * Holds a prize's content and title, both nullable, as a serializable value.
 */
package com.eltalix.yanxishe.modules.course.reward.entity

import java.io.Serializable

data class Prize(val content: String?, val title: String?) : Serializable
