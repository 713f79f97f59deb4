/*
 * Holds interact_list; hasMoreData is true only when that list exists and contains at least one
 * Strawberry.
 */
package com.eltalix.yanxishe.modules.note.entity.net

import com.eltalix.connect.bean.BaseNetData

data class StrawberryList(
        var interact_list: MutableList<Strawberry>? = null
) : BaseNetData() {

    override fun hasMoreData() = interact_list?.isNotEmpty() ?:false
}
