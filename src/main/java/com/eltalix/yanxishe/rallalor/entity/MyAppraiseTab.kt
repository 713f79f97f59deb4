/*
 * Serializable appraisal tab whose myCreate is true only when filter_type is 2 or 8.
 */
package com.eltalix.yanxishe.rallalor.entity

import java.io.Serializable

data class MyAppraiseTab(
    val filter_type: Int = 0,
    val title: String? = null
) : Serializable {
    // 是我创建者
    fun myCreate(): Boolean = filter_type == 2 || filter_type == 8

}
