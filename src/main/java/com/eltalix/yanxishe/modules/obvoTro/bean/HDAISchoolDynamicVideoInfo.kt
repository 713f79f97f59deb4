package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

/**
 * AI学院
 * 我的AI学习-信息栏
 * 视频信息
 */
data class HDAISchoolDynamicVideoInfo(
        /**
         * 视频 url
         */
        val video_url: String?,

        /**
         * 视频封面 URL
         */
        val cover_img: String?,

        /**
         * 视频跳转链接
         */
        var page_url: String?

) : Serializable
