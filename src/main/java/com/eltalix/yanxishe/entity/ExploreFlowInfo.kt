package com.eltalix.yanxishe.entity

import java.io.Serializable

/**
 * 引流信息实体
 */
data class ExploreFlowInfo(
        val btn_list: List<BtnList>,
        val content: String,
        val title: String
) : Serializable
