/*
 * Holds like, comment and same-question data for one dynamic as a Serializable data class.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

/**
 * Like and comment counts come both as Int and as preformatted strings.
 */
data class HDAISchoolDynamicFeedBackInfo(
        var is_thumb: Int?,
        val like_num: Int?,
        val like_num_str: String?,
        val comment_num: Int?,
        val comment_num_str: String?,
        var is_same_question: Int?,
        var same_question: Int?,
        var page_url: String?//同问页
) : Serializable
