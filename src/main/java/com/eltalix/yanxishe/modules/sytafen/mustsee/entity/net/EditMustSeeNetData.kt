/*
 * Response to a must-see edit, carrying an optional see id; it never reports more data.
 */
package com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net

import com.eltalix.connect.bean.BaseNetData

data class EditMustSeeNetData(val see_id: Long? = null) : BaseNetData() {
    override fun hasMoreData(): Boolean = false
}
