/*
 * Server reply to a share lookup, carrying the target page_url, the edition type and company info
 * for enterprise shares.
 */
package com.eltalix.yanxishe.modules.company.entity.bean

import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.modules.company.model.HDCompanyInfo

data class SharePageUrl(
    val page_url: String?,//	string	跳转地址
    val app_type: Int? = 0,//	int	1：个人版，2：企业版
    val tob_share_info: HDCompanyInfo?//企业分享
) : BaseNetData() {
    /**
     * A single reply holds everything, so there is never a further page to load.
     */
    override fun hasMoreData() = false
}
