package com.eltalix.yanxishe.modules.usercenter.entity

import java.io.Serializable

/**
 * @field desc_text : 显示文本
 * @field title : 标题
 * @field page_url : 页面链接
 */
data class UserMenuItem(
    val desc_text: String? = null,
    val dot_type: Int? = null,
    val event_type: String? = null,
    val icon_url: String? = null,
    var is_red_dot: Int? = null,
    val page_url: String? = null,
    val title: String? = null
):Serializable
