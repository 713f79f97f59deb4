/*
 * Paged list responses report more data only while the list holds at least one item.
 */
package com.eltalix.yanxishe.base

import com.eltalix.connect.bean.BaseNetData

abstract class BaseListNetData<T> : BaseNetData() {

    override fun hasMoreData(): Boolean {
        if (list.isNullOrEmpty()) {
            return false
        }
        return true
    }

    abstract val list: List<T>?
}
