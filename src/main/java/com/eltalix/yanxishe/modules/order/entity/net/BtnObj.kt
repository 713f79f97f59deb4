/*
 * A serializable pair of button label and jump URL, both optional, used for the order's invoice
 * and refund buttons.
 */
package com.eltalix.yanxishe.modules.order.entity.net

import java.io.Serializable

data class BtnObj (
    val jump_url: String? = null,
    val text: String? = null
): Serializable
