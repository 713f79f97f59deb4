/*
 * Response holding a page URL and button text; hasMoreData returns false, so it reports no further
 * pages.
 */
package com.eltalix.yanxishe.modules.collectInfo.bean

import com.eltalix.connect.bean.BaseNetData

data class CollectInfoResData(val page_url: String?, val btn_text: String?) : BaseNetData() {
    override fun hasMoreData(): Boolean {
        return false
    }

}
