/*
 * Serializable payload pairing a modify type code with a string value, where the companion's
 * constants supply the codes.
 */
package com.eltalix.yanxishe.modules.usercenter.entity.post

import java.io.Serializable

data class ModifyUserHeadPendantPost(
        val modify_type: Number? = null,
        val modify_value: String? = null,
) : Serializable {
    companion object{
        const val MODIFY_TYPE_HEAD = 1
        const val MODIFY_TYPE_HEAD_WIDGET = 2
    }
}
