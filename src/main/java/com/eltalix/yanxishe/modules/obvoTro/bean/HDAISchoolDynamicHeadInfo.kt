/*
 * Holds the author and meta details for one dynamic as a Serializable data class.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

/**
 * pendant_url alone defaults to null, so callers may leave it out.
 */
data class HDAISchoolDynamicHeadInfo(
        val name: String?,
        val position: String?,
        val head_img: String?,
        val creator_level_icon: String?,
        val flow_status: Int?,
        val page_url: String?,
        val dynamic_tag: String?,
        val dynamic_type: String?,
        val ip_adder: String?,
        val dynamic_time: String?,

        var pendant_url: String? = null,//头像装饰
) : Serializable
