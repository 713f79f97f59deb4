/*
 * Serializable payment details where every field is mutable and nullable, with type and amount
 * defaulting to 0 and pay_id to an empty string.
 */
package com.eltalix.yanxishe.entity

import java.io.Serializable

data class PayInfo(
        var pay_type: Int? = 0,
        var pay_money: Int? = 0,
        var pay_id: String? = "",
        var join_type: String? = null,
        var pay_title: String? = null,
        var success_text: String? = null,
        var addition_desc: String? = null,
        var prompt_title: String? = null,
        var prompt_url: String? = null
) : Serializable
