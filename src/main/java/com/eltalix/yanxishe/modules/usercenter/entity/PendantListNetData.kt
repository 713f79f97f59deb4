/*
 * Wraps a pendant list response so it can be read through the shared list property.
 */
package com.eltalix.yanxishe.modules.usercenter.entity

import com.eltalix.yanxishe.base.BaseListNetData

data class PendantListNetData(
    val pendant_list: List<PendantData>? = null
) : BaseListNetData<PendantData>() {
    /**
     * Returns pendant_list as is, so a null pendant_list gives a null list.
     */
    override val list: List<PendantData>? get() = pendant_list
}
