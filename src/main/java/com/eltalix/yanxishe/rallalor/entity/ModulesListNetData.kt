/*
 * Network payload with an optional module list and title whose hasMoreData always returns false.
 */
package com.eltalix.yanxishe.rallalor.entity

import com.eltalix.connect.bean.BaseNetData

data class ModulesListNetData(
    val modules: List<Modules>? = null,
    val title: String? = null
) : BaseNetData() {
    override fun hasMoreData(): Boolean = false
}
