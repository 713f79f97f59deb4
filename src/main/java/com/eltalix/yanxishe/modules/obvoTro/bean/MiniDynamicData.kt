/*
 * Serializable, read-only summary of a dynamic (its id, content, content type, page URL and small
 * image), with each field nullable.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

data class MiniDynamicData(
        val dynamics_id: Int?,
        val content: String?,
        val content_type: Int?,
        val page_url: String?,
        val small_img: String?
) : Serializable
