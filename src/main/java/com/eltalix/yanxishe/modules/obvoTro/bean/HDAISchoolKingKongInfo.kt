/*
 * Serializable holder for one page entry's icon URL, display name and route URL, plus an optional
 * scale; every field may be null.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

data class HDAISchoolKingKongInfo(
        /**
         * 页面icon url
         */
        val icon_url: String?,
        /**
         * 页面名称
         */
        val name: String?,
        /**
         * 跳转路由 url
         */
        val page_url: String?,
        val scale: Float?
  ) : Serializable
