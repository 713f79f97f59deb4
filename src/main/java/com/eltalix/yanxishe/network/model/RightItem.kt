package com.eltalix.yanxishe.network.model

import java.io.Serializable

/**
 * 权益数据项
 */
data class RightItem(
    /**标题*/
    val title: String? = null,
    /**是否pro支持 1支持 0 不支持*/
    val is_pro: Int = 0,
    /**该项下试用支持 1支持 0 不支持*/
    val is_free: Int = 0,
    /**试用限制说明*/
    val limit_str_free: String? = null,
    /**使用说明*/
    val limit_str_pro: String? = null
) : Serializable {

    /**
     * 是否有试用限制文案
     */
    fun hasLimitFreeText() = limit_str_free.isNullOrEmpty().not()

    /**
     * 是否有使用限制文案
     */
    fun hasLimitProText() = limit_str_pro.isNullOrEmpty().not()

    /**
     * 是否支持试用
     */
    fun isFreeSupported() = is_free == 1

    /**
     * 是否pro支持
     */
    fun isProSupported() = is_pro == 1
}
