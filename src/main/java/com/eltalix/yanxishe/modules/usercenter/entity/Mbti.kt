/*
 * Serializable holder for one nullable page URL, which defaults to null.
 */
package com.eltalix.yanxishe.modules.usercenter.entity

import java.io.Serializable

data class Mbti(
    /**
     *  跳转Url
     */
    val page_url: String? = null
) : Serializable
