package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

/**
 * AI学院
 * 我的AI学习-信息栏
 * 超链接
 */
data class HDAISchoolDynamicLinkInfo(
    /**
     * 名称
     */
    val title: String?,

    /**
     * 链接
     */
    val page_url: String?

) : Serializable
