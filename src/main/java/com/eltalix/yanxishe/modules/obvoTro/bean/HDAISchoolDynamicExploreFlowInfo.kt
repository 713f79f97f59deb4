/*
 * Carries one explore-flow item as a Serializable data class whose fields are all nullable.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

/**
 * flow_state, view_tab, the subscription flags and card_id are var, so they can be updated in
 * place after creation.
 */
data class HDAISchoolDynamicExploreFlowInfo(
        val flow_id: Long?,
        var flow_state: Int?,
        val cover_img: String?,//封面图片
        val title: String?,//标题
        val page_url: String?,
        val data_time: String?,
        val head_imgs: MutableList<String>?,//头像
        var view_tab: String?,
        var is_subscribe: Int?,//是否订阅者
        var is_support_subscribe: Int?,//是否可以加入订阅
        var card_id: String?
) : Serializable
