/*
 * Holds a deduction offer and picks the plan in effect: the user's plan if set, else the first
 * plan flagged optimal, else null.
 */
package com.eltalix.yanxishe.entity

import java.io.Serializable

data class CoinDeduction(
        var user_yanzhi: Int? = 0,
        var plan_list: List<DeductionPlan>? = null,
        var user_plan: DeductionPlan?
) : Serializable {

    /** 最优选项 */
    val optimalPlan: DeductionPlan?
        get() {
            if (plan_list == null) {
                return null
            }
            for (item in plan_list!!) {
                val ofot = item.optimal_plan_is
                // Only a flag of exactly 1 counts; null or any other value skips the plan.
                if (null == ofot || 1 != ofot) {
                    continue
                }
                return item
            }
            return null
        }

    /** 用户选择的 */
    val userSelectPlan: DeductionPlan?
        get() = if (user_plan != null) {
            user_plan
        } else optimalPlan
}
