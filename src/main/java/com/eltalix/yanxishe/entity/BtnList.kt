package com.eltalix.yanxishe.entity

import java.io.Serializable

/**
 *@title BtnList
 */
data class BtnList(
        val page_url: String?,
        val text: String,
        val course_id: String?
) : Serializable
