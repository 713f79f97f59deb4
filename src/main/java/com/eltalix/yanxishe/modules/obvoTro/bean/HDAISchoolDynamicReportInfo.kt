package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

/**
 * AI学院
 * 我的AI学习-信息栏
 * 分享
 */
data class HDAISchoolDynamicReportInfo(
        /**
         * 来源
         */
        val title: String?,

        /**
         * 标签
         */
        val tag: List<String>?,

        /**
         * 内容
         */
        val content: String?,


        /**
         * 图片链接
         */
        val back_img: String?

        ) : Serializable
