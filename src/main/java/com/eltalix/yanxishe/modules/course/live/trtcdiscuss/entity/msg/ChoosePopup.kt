/*
 * Holds the four texts of a two-button popup, all non-null.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.msg

import java.io.Serializable

data class ChoosePopup(
        val content: String,
        val left_btn: String,
        val right_btn: String,
        val title: String
) : Serializable
