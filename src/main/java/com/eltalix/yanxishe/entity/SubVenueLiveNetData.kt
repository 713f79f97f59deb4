/*
 * Response holding the sub-venue live list, always reported as having no further pages.
 */
package com.eltalix.yanxishe.entity

import com.eltalix.connect.bean.BaseNetData

/**
 * @Description 子场馆直播接口返回
 */
data class SubVenueLiveNetData(val list: List<SubVenueLive>? = null) : BaseNetData() {
    override fun hasMoreData(): Boolean {
        return false
    }
}
