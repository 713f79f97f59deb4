/*
 * Payload whose optional jump_url RallaLorServiceImpl routes to when opening appraisal writing.
 */
package com.eltalix.yanxishe.rallalor.entity

import com.eltalix.connect.bean.BaseNetData

data class WriteAppraiseUrlNetData(
    val jump_url: String? = null
) : BaseNetData() {
    override fun hasMoreData(): Boolean = false
}
