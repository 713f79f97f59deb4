/*
 * Network payload carrying one page URL; hasMoreData always returns false.
 */
package com.eltalix.yanxishe.exploreflowpage.entity

import com.eltalix.connect.bean.BaseNetData

data class FlowhousePersonPageUrlNetData(val page_url: String? = null) : BaseNetData() {
    override fun hasMoreData(): Boolean {
        return false
    }
}
