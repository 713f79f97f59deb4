/*
 * Holds the image URLs, texts and link for a head banner.
 */
package com.eltalix.yanxishe.modules.company.entity

import java.io.Serializable

/**
 * Every field is a nullable var, and Serializable lets the whole object go through Java
 * serialization.
 */
data class HeadBanner(
    var top_img_url: String?,
    var back_img_url: String?,
    var back_img_url_dark: String?,
    var  up_img_url: String?,
    // 跳转链接
    var page_url: String?,
    var  title: String?,
    var sub_title: String?,
    var hi_str: String?,
    var company: String?,
    var welcome_str: String?
) : Serializable
