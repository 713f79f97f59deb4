package com.eltalix.yanxishe.base.compose.list

import com.eltalix.yanxishe.base.BaseListNetData

data class DemoDataListNetData(
    val list2: MutableList<DemoData>? = null
) : BaseListNetData<DemoData>() {
    /**
     * Null when list2 was not supplied.
     */
    override fun getList(): MutableList<DemoData>? {
        return list2
    }

    /**
     * Always false, so no further page is reported.
     */
    override fun hasMoreData(): Boolean {
        return false
    }


    data class DemoData(val id :Int ,val tipText :String)

}
