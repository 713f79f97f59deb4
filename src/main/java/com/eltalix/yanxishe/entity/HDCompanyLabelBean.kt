/*
 * Serializable tag holding a name and id, plus mutable selection and category state.
 */
package com.eltalix.yanxishe.entity

import java.io.Serializable

/**
 * isSelected:是否选中
 */
data class HDCompanyLabelBean(
        val tag_name: String?,
        val tag_id: Int?
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var isSelected = false
    var categoryId: Int? = 0
}
