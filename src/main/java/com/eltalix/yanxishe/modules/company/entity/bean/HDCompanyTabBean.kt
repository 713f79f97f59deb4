/*
 * Serializable tab entry that holds a display title and an integer type.
 */
package com.eltalix.yanxishe.modules.company.entity.bean

import java.io.Serializable

data class HDCompanyTabBean(
    val title: String?,
    val type: Int?
) : Serializable
