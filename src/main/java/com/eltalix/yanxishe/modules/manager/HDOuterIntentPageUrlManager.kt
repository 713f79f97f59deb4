/*
 * Process-wide holder for a page URL and an outer intent URL, reset together by clear().
 */
package com.eltalix.yanxishe.modules.manager

/**
 * 暂存外部跳转带入的页面地址
 */
object HDOuterIntentPageUrlManager {

    var pageUrl: String? = null

    var outerIntentUrl: String? = null

    fun clear() {
        pageUrl = null
        outerIntentUrl = null
    }
}
