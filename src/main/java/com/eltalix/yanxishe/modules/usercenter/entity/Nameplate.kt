/*
 * Holds one nameplate entry: a page link and a title image URL, both nullable, plus a required
 * Float scale.
 */
package com.eltalix.yanxishe.modules.usercenter.entity

import java.io.Serializable

data class Nameplate(
    val page_url: String?,
    val user_title_url: String?,
    val scale: Float

): Serializable
