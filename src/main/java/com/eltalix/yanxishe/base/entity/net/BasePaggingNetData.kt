/*
 * Paged responses report more data only when the list from gotNetList is non-null and non-empty.
 */
package com.eltalix.yanxishe.base.entity.net

import com.eltalix.connect.bean.BaseNetData

abstract class BasePaggingNetData<T>: BaseNetData() {

    override fun hasMoreData(): Boolean {
        val netList = gotNetList()
        return !(netList == null || netList.isEmpty())
    }

    abstract fun gotNetList():List<T>?
}
