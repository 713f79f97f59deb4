/*
 * Serializable link node with id, name, images, page URL and state strings; status and finish_type
 * are the only non-null fields.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity

import java.io.Serializable

data class LinkNode(
        val link_id: String?,
        val link_name: String?,
        val state: String?,
        val status: Int,
        val studying_state: String?,
        val head_img: String?,
        val page_url: String?,
        val cover_img: String?,
        val head_tag: String?,
        val finish_type: Int
) : Serializable
