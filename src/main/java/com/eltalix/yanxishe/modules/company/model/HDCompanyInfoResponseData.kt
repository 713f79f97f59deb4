/*
 * Company info response with grouped company parts plus the current company; hasMoreData always
 * returns false, so it never asks for another page.
 */
package com.eltalix.yanxishe.modules.company.model

import com.eltalix.connect.bean.BaseNetData

data class HDCompanyInfoResponseData(
    val parts: List<HDCompanyInfoPartData>?,
    val current_company: HDCompanyInfo?
) : BaseNetData() {
    override fun hasMoreData(): Boolean {
        return false
    }

}
