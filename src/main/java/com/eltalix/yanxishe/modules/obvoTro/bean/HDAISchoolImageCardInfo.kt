package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

/**
 * AI学院
 * 我的AI学习-圆桌派
 * 图片
 */
data class HDAISchoolImageCardInfo(
        /**
         * 图片地址
         */
        val img_url: String?,

        /**
         * 图片宽高比
         */
        val ratio: Float,

        /**
         * 图片跳转地址
         */
        val page_url: String?

) : Serializable
