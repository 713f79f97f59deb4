package com.eltalix.yanxishe.network.model

import java.io.Serializable

/**
 * 权益数据
 */
data class RightData(
    /**标题*/
    val title: String? = null,
    /**权益项*/
    val rights: List<RightItem>? = null
) : Serializable
