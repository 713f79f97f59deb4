package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

/**
 * AI学院
 * 我的AI学习-信息栏
 * 图片信息
 */
data class HDAISchoolDynamicImageInfo(
        /**
         * 图片url
         * 原始图
         */
        val img: String?,

        /**
         * 图片缩略图
         */
        val small_img: String?

) : Serializable
