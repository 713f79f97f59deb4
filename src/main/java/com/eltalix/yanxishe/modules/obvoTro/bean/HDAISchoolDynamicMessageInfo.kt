package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

/**
 * AI学院
 * 我的AI学习-信息栏
 * 文本信息
 */
data class HDAISchoolDynamicMessageInfo(
        /**
         * 标题
         */
        val title: String?,

        /**
         * 内容
         */
        val content: String?,

        /**
         * 超链接
         */
        val hyperlink: List<HDAISchoolUserDynamicSLink>?,

        /**
         * 用户上传图片列表
         */
        val img_list: ArrayList<HDAISchoolDynamicImageInfo>?,

        /**
         * 用户上传视频信息
         */
        val video_info: HDAISchoolDynamicVideoInfo?

) : Serializable
