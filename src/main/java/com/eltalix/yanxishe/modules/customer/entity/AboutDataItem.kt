/*
 * Describes one about-page row: a type code, a label, an optional value, and an optional arrow
 * with a link.
 */
package com.eltalix.yanxishe.modules.customer.entity

import java.io.Serializable

/**
 * “关于”页面的数据实体类
 */
data class AboutDataItem(
        val itemType: Int,
        val itemDes: String,
        val itemValue: String? = null,
        val showArrow: Boolean = false,
        val jumpUrl: String? = null) : Serializable {

    /**
     * The type codes 1 to 6 follow the order in which buildAboutData adds its rows.
     */
    companion object {
        const val ITEM_TYPE_ABOUT_WEIXIN = 1
        const val ITEM_TYPE_ABOUT_EMAIL = 2
        const val ITEM_TYPE_ABOUT_SERVICE = 3
        const val ITEM_TYPE_ABOUT_PRIVATE = 4
        const val ITEM_TYPE_ABOUT_COPY_RIGHT = 5
        const val ITEM_TYPE_ABOUT_DEBUG_SETTING = 6
    }
}
