package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.msg

import java.io.Serializable

/**
 * Holds a popup's content and its single button text.
 */
data class WaitPopup(
        val btn: String,
        val content: String
) : Serializable
