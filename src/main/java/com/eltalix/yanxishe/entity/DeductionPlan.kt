/*
 * Serializable, fully mutable record of one deduction option; every field defaults to an empty
 * string, zero or false, except payment_info, which defaults to null.
 */
package com.eltalix.yanxishe.entity

import java.io.Serializable

data class DeductionPlan(
        var plan_code: String? = "",
        var use_yanzhi: Int? = 0,
        var deduction_money: Int? = 0,
        var show_name: String? = "",
        var optimal_plan_is: Int? = 0,
        var localSelected: Boolean? = false,
        var payment_info: PayInfo? = null
) : Serializable
