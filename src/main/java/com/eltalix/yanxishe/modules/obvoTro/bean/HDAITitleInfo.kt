/*
 * Serializable title record with a page link, a right-side title and image, and card fields.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

/**
 * Only card_id and card_type can be reassigned after construction, and allow_jump is 0 unless
 * passed.
 */
data class HDAITitleInfo(val title: String?,
                         val page_url: String?,
                         val right_title_img: String?,
                         val right_title: String?,
                         var card_id: String?,
                         var card_type: String?,
                         val allow_jump: Int? = 0) : Serializable
