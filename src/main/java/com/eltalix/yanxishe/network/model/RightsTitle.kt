package com.eltalix.yanxishe.network.model

import java.io.Serializable

/**
 * 权益标题和副标题数据类
 */
data class RightsTitle(
    /**标题*/
    val title: String? = null,
    /**副标题*/
    val sub_title: String? = null
) : Serializable
