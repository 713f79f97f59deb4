/*
 * Demo list payload exposing list2 as BaseListNetData's list and reporting no further data.
 */
package com.eltalix.yanxishe.base.compose.list

import com.eltalix.yanxishe.base.BaseListNetData

data class DemoDataListNetData(
    val list2: MutableList<DemoDataListNetData.TipData>? = null
) : BaseListNetData<DemoDataListNetData.TipData>() {
    /**
     * Reads list2 on every access; a null list2 gives null.
     */
    override val list: MutableList<TipData>? get() {
        return list2
    }

    /**
     * Constant false, whatever list2 holds.
     */
    override fun hasMoreData(): Boolean {
        return false
    }


    data class TipData(val id :Int ,val tipText :String)

}
