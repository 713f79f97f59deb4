/*
 * Serializable plan response whose integer flags are read through boolean helpers, plus a nested
 * notify part that builds its member head images once and caches them.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.net

import app.common.CollectionUtils
import java.io.Serializable

data class SytafenPlan(
    var has_plan: Int = 0,
    var team_member_type: Int = 0,
    /**
     * 是否点击了通知
     */
    var has_notified: Int = 0,
    /**
     * 通知部分
     */
    var plan_notify: PlanNotify? = null,
    /**
     * 共学计划部分
     */
    var plan_info: TeamWeekPlanInfo? = null
) : Serializable {

    fun hasNotified(): Boolean {
        return has_notified == 1
    }

    /**
     * The flag alone is not enough: a course or sytafen entry must exist, and a null plan_info
     * counts as empty.
     */
    fun hasPlan(): Boolean {
        // For example, has_plan 1 with a null plan_info or two empty lists gives false, while
        // has_plan 1 with a single course gives true.
        return has_plan == 1 && (!CollectionUtils.isEmpty(plan_info?.course_list) || !CollectionUtils.isEmpty(plan_info?.sytafen_list))
    }

    fun isInTeam(): Boolean {
        return team_member_type == 1 || team_member_type == 2
    }

    data class PlanNotify(
        var notify_text: String? = null,
        var notify_num: Int = 0,
        var notify_member_list: List<TeamUser>? = null
    ) : Serializable {

        /**
         * This is not a constructor parameter, so it stays out of equals, hashCode and copy.
         */
        private var userHeadImgs: Array<String>? = null

        fun getNotifyUserImgHeads(): Array<String>? {
            // If getUserImgHeads returns null, the cache stays null and the lookup runs again on
            // the next call.
            if (null != userHeadImgs) {
                return userHeadImgs
            }
            userHeadImgs = TeamUser.getUserImgHeads(notify_member_list)
            return userHeadImgs
        }
    }
}
