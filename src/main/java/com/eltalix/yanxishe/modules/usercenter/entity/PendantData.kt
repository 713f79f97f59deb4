/*
 * Holds one pendant's id, name, description and image URL, plus unlock and in-use flags; it is
 * serializable.
 */
package com.eltalix.yanxishe.modules.usercenter.entity

import java.io.Serializable

data class PendantData(
    val pendant_id: String? = null,
    val pendant_name: String? = null,
    val pendant_desc: String? = null,
    val pendant_url: String? = null,
    val is_unlock: Int = 0,
    val is_use: Int = 0
) : Serializable
