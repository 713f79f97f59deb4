/*
 * A serializable pendant category with a numeric id and an optional name.
 */
package com.eltalix.yanxishe.modules.usercenter.entity

import java.io.Serializable

data class PendantTypeData(
    val type_id: Int = 0,
    val type_name: String? = null
) : Serializable
