/*
 * Progress list response whose JSON "list" field maps to group. getList hands that group to the
 * list base class, and hasMoreData returns false, so the list stays one page.
 */
package com.eltalix.yanxishe.modules.company.model

import com.google.gson.annotations.SerializedName
import com.eltalix.template.simplelist.entity.BaseNetListData
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskProForUser

data class HDCompanyProgressData(
    @SerializedName("list") val group: List<CompanyTaskProForUser>?) : BaseNetListData<CompanyTaskProForUser>() {
    override fun hasMoreData(): Boolean {
        return false
    }

    /**
     * Null when the "list" field was missing or null.
     */
    override fun getList(): List<CompanyTaskProForUser>? {
        return group
    }
}
