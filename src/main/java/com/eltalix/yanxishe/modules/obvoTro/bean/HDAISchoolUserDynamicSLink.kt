/*
 * Holds a link's nullable display text and target page URL; Java-serializable.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

data class HDAISchoolUserDynamicSLink(
    val text:String?,
    val page_url:String?
    ):Serializable
