/*
 * Serializable holder for a title, a target page URL and a button label, each nullable and
 * defaulting to null.
 */
package com.eltalix.yanxishe.modules.usercenter.entity

import java.io.Serializable

data class InnovationInfo(
    /**
     *  标题
     */
    val title: String? = null,

    /**
    *   跳转链接
    */
    val page_url: String? = null,

    /**
     *   按钮描述
     */
    val button_desc: String? = null
) : Serializable
