package com.eltalix.yanxishe.modules.usercenter.entity

import java.io.Serializable

/**
 * Every field defaults to null, so DhyInfo() builds an empty instance.
 */
data class DhyInfo(
        val desc: String? = null,
        val expire_time: Int?=null,
        val img_url: String?= null,
        val page_url: String? = null,
        val dhy_bg: String? = null,
        val title: String?=null,
        val button_text: String? = null,
        /** Width over height of the card's image; the view keeps its layout ratio unless positive. */
        val ratio: Float? = null
) : Serializable
